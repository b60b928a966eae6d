/*
 * Exposes the homework REST endpoints under /oexHomework and hands each one to one of three
 * injected services. OexHomeworkService covers homework definitions: creating, updating,
 * cancelling publication, listing, statistics and course lookups. The student-mapping service
 * covers each student's homework records, and the check service covers submitted and corrected
 * content. The controller holds no state of its own beyond these services and a logger. On
 * creation it stamps fields and checks the insert count. Some endpoints wrap the service output in
 * Result, and others return the service's own Result as it comes.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.train.HomeworkRecordDTO;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.entity.OexHomeworkContentMapping;
import com.garrovik.train.entity.vo.HomeworkStatisticsVO;
import com.garrovik.train.service.OexHomeWorkStudentMappingService;
import com.garrovik.train.service.OexHomeworkCheckService;
import com.garrovik.train.service.OexHomeworkService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oexHomework")
public class OexHomeworkController {

    /**
     * Debug logger, used only by create, update, cancel-publish, get-by-id and delete, which log
     * the request entity or the id.
     */
    private final Logger log = LoggerFactory.getLogger(OexHomeworkController.class);

    @Autowired
    private OexHomeworkService oexHomeworkService;

    @Autowired
    private OexHomeWorkStudentMappingService oexHomeWorkStudentMappingService;

    @Autowired
    private OexHomeworkCheckService oexHomeworkCheckService;



    /**
     * 布置作业
     * @param oexHomework
     * @return
     */
    @PostMapping("/createOexHomework")
    public Result<OexHomework> createOexHomework(@RequestBody OexHomework oexHomework){
        log.debug("REST request to save oexHomework : {}", oexHomework);
        // The create time and the publish time each come from their own new Date(), so the two can
        // differ by a few milliseconds. Status is forced to 1, and all three values overwrite
        // whatever the client sent.
        oexHomework.setCreateTime(new Date());
        oexHomework.setStatus(1);
        oexHomework.setPublishTime(new Date());
        int result = oexHomeworkService.insert(oexHomework);
        // A zero insert count is reported as the course already having homework bound, and the
        // failure result then carries only that message.
        if (result == 0){
            return Result.newFailure("该课程已绑定作业");
        }
        return Result.newSuccess(oexHomework);
    }

    /**
     * 修改作业
     * @param oexHomework
     * @return
     */
    @PostMapping("/updateOexHomework")
    public Result<OexHomework> updateOexHomework(@RequestBody OexHomework oexHomework){
        log.debug("REST request to save OexHomework : {}", oexHomework);
        // The update's outcome is not checked, and the response echoes the request body rather
        // than a reloaded row.
        oexHomeworkService.update(oexHomework);
        return Result.newSuccess(oexHomework);
    }

    /**
     * 取消发布
     * @param oexHomework
     * @return
     */
    @PostMapping("/cancelPublish")
    public Result<OexHomework> cancelPublish(@RequestBody OexHomework oexHomework){
        log.debug("REST request to save OexHomework : {}", oexHomework);
        // The response is the same request object that was passed to cancelPublish.
        oexHomeworkService.cancelPublish(oexHomework);
        return Result.newSuccess(oexHomework);
    }


    /**
     * 授课管理
     * @param eventType
     * @return
     */
    @GetMapping("/courseList")
    public Result courseList(Integer eventType){
        // The service builds the whole Result, so its success or failure passes through unchanged.
        // eventType is null when the query parameter is absent.
        return oexHomeworkService.courseList(eventType);
    }



    /**
     * 获取所有作业
     * @param pageReq
     * @param oexHomework
     * @return
     */
    @GetMapping("/getOexHomeworkList")
    public Result<IPage<OexHomework>> getOexHomeworkList(PageReq pageReq, OexHomework oexHomework){
        // The paging values come straight from PageReq: currentPage 2 with pageSize 10 asks for
        // the second page of ten. The OexHomework fields bound from the query act as the filter.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexHomework> pageList = oexHomeworkService.getAll(page,oexHomework);
        return Result.newSuccess(pageList);
    }



    /**
     * 通过id获取作业
     * @param id
     * @return
     */
    @GetMapping("/getOexHomework/{id}")
    public Result<OexHomework> getOexHomework(@PathVariable Long id){
        log.debug("REST request to get OexHomework : {}", id);
        // The result is wrapped as success without any null check on what findOne returns.
        OexHomework oexHomework = oexHomeworkService.findOne(id);
        return Result.newSuccess(oexHomework);
    }

    /**
     * 删除作业
     * @param oexHomework
     * @return
     */
    @PostMapping("/deleteOexHomework")
    public Result<Integer> deleteOexHomework(@RequestBody OexHomework oexHomework){
        log.debug("REST request to delete OexHomework : {}", oexHomework.getId());
        // The delete count is returned as the payload even when it is zero, so callers must read
        // it to learn whether a row was removed.
        int result = oexHomeworkService.delete(oexHomework);
        return Result.newSuccess(result);
    }



    /**
     * 我的作业
     * @param mobile 手机号
     * @return
     */
    @GetMapping("/myHomeWork")
    public Result<List<OexHomeWorkStudentMapping>> myHomeWork(String mobile, Integer status){
        // mobile and status are copied into a probe mapping object, and the service's own Result
        // is returned unwrapped.
        OexHomeWorkStudentMapping oexHomeWorkStudentMapping = new OexHomeWorkStudentMapping();
        oexHomeWorkStudentMapping.setMobile(mobile);
        oexHomeWorkStudentMapping.setStatus(status);
        return oexHomeWorkStudentMappingService.getAll(oexHomeWorkStudentMapping);
    }



    /**
     * 用户作业动态
     * @param mobile 手机号
     * @param homeworkId 作业ID
     * @return
     */
    @GetMapping("/getStudentHomeworkMapping")
    public Result<OexHomeWorkStudentMapping> getStudentHomeworkMapping(String mobile, Long homeworkId){
        return oexHomeWorkStudentMappingService.getStudentHomeworkMapping(mobile,homeworkId);
    }

    /**
     * 取消提交
     * @param mappingId
     * @return
     */
    @GetMapping("/cancelSubmit")
    public Result cancelSubmit(Long mappingId){
        // This state-changing call is mapped to GET and takes mappingId from the query string. The
        // response carries no data.
        oexHomeworkCheckService.cancelSubmit(mappingId);
        return Result.newSuccess();
    }


    /**
     * 我的作业详情
     * @param mappingId
     * @return
     */
    @GetMapping("/studentHomeworkDetail")
    public Result studentHomeworkDetail(Long mappingId){
        return oexHomeWorkStudentMappingService.studentHomeworkDetail(mappingId);
    }



    /**
     * 再次提交作业
     * @param oexHomeworkCheck
     * @return
     */
    @PostMapping("/submitAgain")
    public Result submitAgain(@RequestBody  OexHomeworkCheck oexHomeworkCheck){
        // After submitAgain runs, the response echoes the submitted check object.
        oexHomeworkCheckService.submitAgain(oexHomeworkCheck);
        return Result.newSuccess(oexHomeworkCheck);
    }


    /**
     * 保存作业内容
     * @param oexHomeworkCheck
     * @return
     */
    @PostMapping("/saveOexHomework")
    public Result saveOexHomework(@RequestBody OexHomeworkCheck oexHomeworkCheck){
        // The service's int is returned as the payload without being interpreted.
        int result = oexHomeworkCheckService.saveOexHomework(oexHomeworkCheck);
        return Result.newSuccess(result);
    }


    /**
     * 修改作业内容
     * @param oexHomeworkCheck
     * @return
     */
    @PostMapping("/correctOexHomework")
    public Result correctOexHomework(@RequestBody OexHomeworkCheck oexHomeworkCheck){
        int result = oexHomeworkCheckService.correctOexHomework(oexHomeworkCheck);
        return Result.newSuccess(result);
    }



    /**
     * 获取作业内容
     * @param oexHomeworkCheckId 作业提交记录ID
     * @return
     */
    @GetMapping("/getHomeworkContent")
    public Result getHomeworkContent(Long oexHomeworkCheckId){
        // A list is returned for the single check id.
        List<OexHomeworkCheck> result = oexHomeworkCheckService.getHomeworkContent(oexHomeworkCheckId);
        return Result.newSuccess(result);
    }



    /**
     * 作业统计
     * @param homeworkId 作业id
     * @param name 用户姓名
     * @param groupId 用户所在组的id
     * @param status 用户作业提交审批的状态
     * @param pageSize 每页条数
     * @param currentPage 当前页面
     * @return
     */
    @GetMapping("/homeworkStatistics")
    public Result homeworkStatistics(Long homeworkId, String name, Long groupId, Integer status, Integer pageSize, Integer currentPage){
        // Filters and paging arguments are passed as received, with no defaults filled in here,
        // and any of them is null when omitted from the query.
        HomeworkStatisticsVO result = oexHomeworkService.homeworkStatistics(homeworkId,name,groupId,status,pageSize,currentPage);
        return Result.newSuccess(result);

    }


    /**
     * 新增作业提交记录
     * @param homeworkRecordDTO
     * @return
     */
    @PostMapping("/addHomework")
    public Result addHomework(@RequestBody HomeworkRecordDTO homeworkRecordDTO){
        // Only a bare success is returned, so any failure must surface as an exception from the
        // service.
        oexHomeWorkStudentMappingService.addHomework(homeworkRecordDTO);
        return Result.newSuccess();
    }




    /**
     * 删除课程作业
     * @param mapping
     * @return
     */
    @PostMapping("/deleteHomeworkContent")
    public Result deleteHomeworkContent(@RequestBody OexHomeworkContentMapping mapping){
        // The body is the content-mapping entity, not a homework id.
        oexHomeworkService.deleteHomeworkContent(mapping);
        return Result.newSuccess();
    }



    /**
     * 课程历次作业
     * @param courseId
     * @return
     */
    @GetMapping("/courseHomework")
    public Result courseHomework(Long courseId){
        return Result.newSuccess(oexHomeworkService.courseHomework(courseId));
    }
}
