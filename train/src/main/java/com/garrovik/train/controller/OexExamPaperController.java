/*
 * Exposes HTTP endpoints under /oexExamPaper for exam papers: create, update, read, paged search
 * and delete, plus attaching and detaching questions, a score-total calculator and a per-type
 * question count. Each handler binds the request, hands it to the injected OexExamPaperService and
 * wraps the outcome in a Result. The controller sets only one value itself, the creation time on
 * create. Only update turns a service return value into a failure response. No state is kept
 * between requests apart from the service reference.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamPaper;
import com.garrovik.train.entity.OexExamQuestion;
import com.garrovik.train.entity.vo.QuestionTypeStatistics;
import com.garrovik.train.service.OexExamPaperService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oexExamPaper")
public class OexExamPaperController {

    private final Logger log = LoggerFactory.getLogger(OexExamPaperController.class);

    @Autowired
    OexExamPaperService oexExamPaperService;

    @PostMapping("/createOexExamPaper")
    public Result<OexExamPaper> createOexExamPaper(@RequestBody OexExamPaper oexExamPaper) {
        log.debug("REST request to save oexExamPaper : {}", oexExamPaper);
        // The server clock sets the creation time here, replacing any createTime sent in the body,
        // so the inserted row carries the server's value.
        oexExamPaper.setCreateTime(new Date());
        oexExamPaperService.insert(oexExamPaper);
        // The same instance passed to insert is returned, so any change the service makes to it
        // during insert shows up in the response.
        return Result.newSuccess(oexExamPaper);
    }

    @PostMapping("/bindQuestion")
    public Result<OexExamPaper> bindQuestion(@RequestBody OexExamPaper oexExamPaper) {
        // The whole body goes to the service, which decides what to bind. The response echoes the
        // request object as received rather than a reloaded paper.
        oexExamPaperService.bindQuestion(oexExamPaper);
        return Result.newSuccess(oexExamPaper);
    }

    @PostMapping("/updateOexExamPaper")
    public Result<OexExamPaper> updateOexExamPaper(@RequestBody OexExamPaper oexExamPaper) {
        log.debug("REST request to save oexExamPaper : {}", oexExamPaper);
        int update = oexExamPaperService.update(oexExamPaper);
        // A return of 0 is the only failure signal. Whatever made the service return 0, the caller
        // gets the fixed message about the paper being referenced by an exam; any other count,
        // such as 1, yields success.
        if(0 == update){
            return Result.newFailure("试卷已引用到考试中，无法停用");
        }
        return Result.newSuccess(oexExamPaper);
    }

    @GetMapping("/getOexExamPaper/{id}")
    public Result<OexExamPaper> getOexExamPaper(@PathVariable Long id) {
        log.debug("REST request to get oexExamPaper : {}", id);
        OexExamPaper oexExamPaper = oexExamPaperService.findOne(id);
        return Result.newSuccess(oexExamPaper);
    }

    @GetMapping("/getOexExamPaperList")
    public Result<IPage<OexExamPaper>> getOexExamPaperList(PageReq pageReq, OexExamPaper oexExamPaper) {
        // Page number and size come from query parameters bound into PageReq. The OexExamPaper
        // fields bound from the same query string act as the filter passed to getAll.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        return Result.newSuccess(oexExamPaperService.getAll(page, oexExamPaper));
    }

    @GetMapping("/getOexExamPaperDetail")
    public Result<OexExamPaper> getOexExamPaperDetail(Long id) {
        OexExamPaper oexExamPaper = oexExamPaperService.getOexExamPaperDetail(id);
        return Result.newSuccess(oexExamPaper);
    }

    @GetMapping("/deletePaperQuestion")
    public Result deletePaperQuestion(@RequestParam("mappingId")Long mappingId){
        oexExamPaperService.deletePaperQuestion(mappingId);
        return Result.newSuccess();
    }

    @GetMapping("/getQuestionList")
    public Result<IPage<OexExamQuestion>> getQuestionList(Long id, Integer currentPage,Integer pageSize){
        // Paging values arrive as two separate query parameters instead of a PageReq and are
        // passed to the service unconverted, so either may be null.
        IPage<OexExamQuestion> pageList = oexExamPaperService.getQuestionList(id, currentPage, pageSize);
        return Result.newSuccess(pageList);
    }


    @PostMapping("/deleteOexExamPaper")
    public Result<Integer> deleteOexExamPaper(@RequestBody OexExamPaper oexExamPaper) {
        log.debug("REST request to delete oexExamPaper : {}", oexExamPaper.getId());
        // Only the id of the body is logged. The service's int result is returned as data, so a
        // count of 0 still comes back inside a success Result.
        int result = oexExamPaperService.delete(oexExamPaper);
        return Result.newSuccess(result);
    }

    @GetMapping("/totalScoreCal")
    public Result<Integer> totalScoreCal(Integer singleCount,Integer singleScore,Integer multiCount,Integer multiScore,
                                         Integer judgeCount,Integer judgeScore,Integer completionCount,Integer completionScore){

        // All eight count and score values are optional Integer query parameters and may be null.
        // The controller does no arithmetic; the total comes entirely from the service.
        Integer total = oexExamPaperService.totalScoreCal(singleCount,singleScore,multiCount,multiScore,judgeCount,judgeScore,completionCount,completionScore);
        return Result.newSuccess(total);
    }

    @GetMapping("/questionTypeCount")
    public Result<QuestionTypeStatistics> questionTypeStatistics(Long bankId, Integer type,String questionId){

        // questionId is taken as a String while bankId is a Long. All three filters go to the
        // service untouched, and it builds the statistics object.
        QuestionTypeStatistics total = oexExamPaperService.questionTypeStatistics(bankId, type, questionId);
        return Result.newSuccess(total);
    }

}
