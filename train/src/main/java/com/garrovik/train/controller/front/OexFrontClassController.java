/*
 * Exposes the front-end class and training endpoints under /a/class as a Spring REST controller.
 * Each handler binds either a JSON request body or a numeric path id and passes it straight to the
 * injected OexClassService, returning that service's Result as the response. The controller keeps
 * no state of its own beyond that one service reference, and no endpoint depends on another having
 * been called first.
 */
package com.garrovik.train.controller.front;

import com.entity.response.Result;
import com.garrovik.train.dto.oexClass.ClassAddCommentReq;
import com.garrovik.train.dto.oexClass.ClassAddReplyReq;
import com.garrovik.train.dto.oexClass.ClassCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.ClassDetailReq;
import com.garrovik.train.dto.oexClass.ClassQuestionAdd;
import com.garrovik.train.dto.oexClass.ClassQuestionAndAnswerThumbsUp;
import com.garrovik.train.dto.oexClass.SignInApplication;
import com.garrovik.train.dto.oexClass.StudentSignTrainInfoReq;
import com.garrovik.train.dto.oexClass.StudyReportReq;
import com.garrovik.train.dto.oexClass.TrainAddCommentReq;
import com.garrovik.train.dto.oexClass.TrainAttendanceInfoReq;
import com.garrovik.train.dto.oexClass.TrainCommentAddScoreReq;
import com.garrovik.train.dto.oexClass.TrainDetailReq;
import com.garrovik.train.dto.req.front.ClassQADetailReq;
import com.garrovik.train.dto.req.front.FrontClassTrainListReq;
import com.garrovik.train.dto.req.front.StudyReportStuReq;
import com.garrovik.train.service.OexClassService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/a/class")
public class OexFrontClassController {

    /**
     * Spring injects this field, and every handler calls through this one shared service instance.
     */
    @Autowired
    private OexClassService oexClassService;

    /**
     * The route is /classDetail even though the method is named markserviceList; clients see only
     * the path, and it is served by the service's classDetailFront rather than any other detail
     * method.
     */
    @PostMapping("/classDetail")
    public Result markserviceList(@RequestBody ClassDetailReq param){
       return oexClassService.classDetailFront(param);
    }

    @PostMapping("/classTrainList")
    public Result trainList(@RequestBody FrontClassTrainListReq param){
        return oexClassService.classTrainList(param);
    }

    @PostMapping("/addScore")
    public Result addScore(@RequestBody ClassCommentAddScoreReq param){
        return oexClassService.addScore(param);
    }

    /**
     * The "id" in the annotation must match the {id} placeholder in the path, and a value that
     * cannot be converted to Long is rejected before the service is reached.
     */
    @GetMapping("/classComment/{id}")
    public Result classComment(@PathVariable("id") Long id){
        return oexClassService.classCommentList(id);
    }

    @PostMapping("/classComment/add")
    public Result classCommentAdd(@RequestBody ClassAddCommentReq param){
        return oexClassService.classAddComment(param);
    }

    @PostMapping("/trainDetail")
    public Result trainDetail(@RequestBody TrainDetailReq param){
        return  oexClassService.trainDetail(param);
    }

    @PostMapping("/addTrainScore")
    public Result addTrainScore(@RequestBody TrainCommentAddScoreReq param){
        return oexClassService.addTrainScore(param);
    }

    /**
     * This method and the POST handler below share the name trainComment; Java tells them apart by
     * parameter type and Spring by mapping, so renaming one changes no route.
     */
    @GetMapping("/trainComment/{id}")
    public Result trainComment(@PathVariable("id") Long id){
        return oexClassService.trainCommentList(id);
    }

    /**
     * POST to /trainComment/add reads a TrainAddCommentReq body and calls trainAddComment, while
     * the GET overload above calls trainCommentList.
     */
    @PostMapping("/trainComment/add")
    public Result trainComment(@RequestBody TrainAddCommentReq param){
        return oexClassService.trainAddComment(param);
    }

    @PostMapping("/signInApplication")
    public Result signInApplication(@RequestBody SignInApplication param){
        return oexClassService.signInApplication(param);
    }

    @PostMapping("/classQADetail")
    public Result classQADetail(@RequestBody ClassQADetailReq param){
        return oexClassService.classQADetail(param);
    }
    @PostMapping("/addClassQuestion")
    public Result addClassQuestion(@RequestBody ClassQuestionAdd param){
        return oexClassService.addClassQuestion(param);
    }

    @PostMapping("/classQuestionOrAnswerThumbsUp")
    public Result classQuestionOrAnswerThumbsUp(@RequestBody ClassQuestionAndAnswerThumbsUp param){
        return oexClassService.classQuestionOrAnswerThumbsUp(param);
    }

    /**
     * The parameter is named param but is bound from the {id} path segment, so the binding depends
     * on the annotation value and not the Java name.
     */
    @GetMapping("/addViewCount/{id}")
    public Result addViewCount(@PathVariable("id")Long param){
        return oexClassService.addViewCount(param);
    }

    @PostMapping("/addClassAnswer")
    public Result addClassAnswer(@RequestBody ClassAddReplyReq param){
        return oexClassService.addClassAnswer(param);
    }

    @PostMapping("/trainAttendanceInfo")
    public Result trainAttendanceInfo(@RequestBody TrainAttendanceInfoReq param){
        return oexClassService.trainAttendanceInfo(param);
    }

    /**
     * Like addViewCount, this binds the {id} path segment into a Long named param.
     */
    @GetMapping("/classStudentAttendance/{id}")
    public Result classStudentAttendance(@PathVariable("id") Long param){
        return oexClassService.classStudentAttendance(param);
    }

    @PostMapping("/studentAttendanceDetail")
    public Result studentAttendanceDetail(@RequestBody StudentSignTrainInfoReq param){
        return oexClassService.studentAttendanceDetail(param);
    }

    /**
     * /studyReport and /studyReportStu below take different request types and call different
     * service methods.
     */
    @PostMapping("/studyReport")
    public Result studyReport(@RequestBody StudyReportReq param){
        return oexClassService.studyReport(param);
    }

    @PostMapping("/studyReportStu")
    public Result studyReportStu(@RequestBody StudyReportStuReq param){
        return oexClassService.studyReportStu(param);
    }



}
