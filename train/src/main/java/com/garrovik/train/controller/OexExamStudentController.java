/*
 * Handles exam student records under /oexExamStudent through OexExamStudentService. Records can be
 * created in bulk from a JSON list, or singly from an exam id and a mobile number, in which case
 * the service builds the whole response. Update, read by id, paged search and delete by id wrap
 * the service output in a success Result. The controller sets only one field itself: the creation
 * time on bulk create.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamStudent;
import com.garrovik.train.service.OexExamStudentService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oexExamStudent")
public class OexExamStudentController {
    private final Logger log = LoggerFactory.getLogger(OexExamStudentController.class);

    @Autowired
    OexExamStudentService oexExamStudentService;

    @PostMapping("/createOexExamStudentList")
    public Result<List<OexExamStudent>> createOexExamStudentList(@RequestBody List<OexExamStudent> oexExamStudentList) {
        log.debug("REST request to save oexExamStudent : {}", oexExamStudentList);

        // Elements are stamped and inserted one at a time in list order. An exception from insert
        // ends the loop, so later entries are not inserted. An empty list returns success with an
        // empty list.
        for (OexExamStudent oexExamStudent : oexExamStudentList) {
            // A new Date is taken per element, so timestamps within one batch can differ slightly.
            oexExamStudent.setCreateTime(new Date());
            oexExamStudentService.insert(oexExamStudent);
        }
        return Result.newSuccess(oexExamStudentList);
    }

    @GetMapping("/createOexExamStudent")
    public Result createOexExamStudent(Long examId,String mobile) {

        // The service returns the complete Result, so success, failure and message are decided
        // there. Both values are optional query parameters and may arrive null.
        return oexExamStudentService.onlineInsert(examId,mobile);
    }

    @PostMapping("/updateOexExamStudent")
    public Result<OexExamStudent> updateOexExamStudent(@RequestBody OexExamStudent oexExamStudent) {
        log.debug("REST request to save oexExamStudent : {}", oexExamStudent);
        // The update result is discarded, and the request object is echoed back as success.
        oexExamStudentService.update(oexExamStudent);
        return Result.newSuccess(oexExamStudent);
    }

    @GetMapping("/getOexExamStudent/{id}")
    public Result<OexExamStudent> getOexExamStudent(@PathVariable Long id) {
        log.debug("REST request to get oexExamStudent : {}", id);
        OexExamStudent oexExamStudent = oexExamStudentService.findOne(id);
        return Result.newSuccess(oexExamStudent);
    }

    @GetMapping("/getOexExamStudentList")
    public Result<IPage<OexExamStudent>> getOexExamStudentList(PageReq pageReq, OexExamStudent oexExamStudent) {
        // Page number and size come from PageReq; bound student fields act as the search filter.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamStudent> pageList = oexExamStudentService.getAll(page, oexExamStudent);
        return Result.newSuccess(pageList);
    }

    @DeleteMapping("/deleteOexExamStudent/{id}")
    public Result<Integer> deleteOexExamStudent(@PathVariable Long id) {
        log.debug("REST request to delete oexExamStudent : {}", id);
        // The delete count is passed back as data rather than checked.
        int result = oexExamStudentService.delete(id);
        return Result.newSuccess(result);
    }
}
