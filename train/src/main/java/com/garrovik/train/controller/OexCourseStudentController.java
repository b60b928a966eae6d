package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexCourseStudent;
import com.garrovik.train.service.OexCourseStudentService;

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
@RequestMapping("/oexCourseStudent")
public class OexCourseStudentController {

    private final Logger log = LoggerFactory.getLogger(OexCourseStudentController.class);

    @Autowired
    OexCourseStudentService oexCourseStudentService;

    /**
     * POST  /oexCourseStudent/createOexCourseStudent1 : Create a new oexCourseStudent.
     *
     * @param oexCourseStudent the oexCourseStudent to create
     * @return the result with body the new oexCourseStudent
     */
    @PostMapping("/createOexCourseStudent1")
    public Result<OexCourseStudent> createOexCourseStudent(@RequestBody OexCourseStudent oexCourseStudent) {
        log.debug("REST request to save oexCourseStudent : {}", oexCourseStudent);
        oexCourseStudent.setCreateTime(new Date());
        oexCourseStudentService.insert(oexCourseStudent);
        return Result.newSuccess(oexCourseStudent);
    }

    /**
     * POST  /oexCourseStudent/createOexCourseStudent : Create a list of new oexCourseStudent.
     *
     * @param oexCourseStudentList the oexCourseStudent list to create
     * @return the result with body the new oexCourseStudent list
     */
    @PostMapping("/createOexCourseStudent")
    public Result<List<OexCourseStudent>> createOexCourseStudentList(@RequestBody List<OexCourseStudent> oexCourseStudentList) {
        log.debug("REST request to save oexCourseStudent : {}", oexCourseStudentList);
        for (OexCourseStudent oexCourseStudent : oexCourseStudentList) {
            oexCourseStudent.setCreateTime(new Date());
            oexCourseStudentService.insert(oexCourseStudent);
        }
        return Result.newSuccess(oexCourseStudentList);
    }


    /**
     * POST  /oexCourseStudent/updateOexCourseStudent : Updates an existing oexCourseStudent.
     *
     * @param oexCourseStudent the oexCourseStudent to update
     * @return the result with body the updated oexCourseStudent
     */
    @PostMapping("/updateOexCourseStudent")
    public Result<OexCourseStudent> updateOexCourseStudent(@RequestBody OexCourseStudent oexCourseStudent) {
        log.debug("REST request to save oexCourseStudent : {}", oexCourseStudent);
        oexCourseStudentService.update(oexCourseStudent);
        return Result.newSuccess(oexCourseStudent);
    }

    /**
     * GET  /oexCourseStudent/getOexCourseStudent/{id} : get the "id" oexCourseStudent.
     *
     * @param id the id of the oexCourseStudent to retrieve
     * @return the result with body the oexCourseStudent
     */
    @GetMapping("/getOexCourseStudent/{id}")
    public Result<OexCourseStudent> getOexCourseStudent(@PathVariable Long id) {
        log.debug("REST request to get oexCourseStudent : {}", id);
        OexCourseStudent oexCourseStudent = oexCourseStudentService.findOne(id);
        return Result.newSuccess(oexCourseStudent);
    }

    /**
     * GET  /oexCourseStudent/getOexCourseStudentList : get a page of oexCourseStudent.
     *
     * @param pageReq the pageable information
     * @param oexCourseStudent the query parameters
     * @return the result with body the page of oexCourseStudent
     */
    @GetMapping("/getOexCourseStudentList")
    public Result<IPage<OexCourseStudent>> getOexCourseStudentList(PageReq pageReq, OexCourseStudent oexCourseStudent) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseStudent> pageList = oexCourseStudentService.getAll(page, oexCourseStudent);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE  /oexCourseStudent/deleteOexCourseStudent/{id} : delete the "id" oexCourseStudent.
     *
     * @param id the id of the oexCourseStudent to delete
     * @return the result with body the delete result
     */
    @DeleteMapping("/deleteOexCourseStudent/{id}")
    public Result<Integer> deleteOexCourseStudent(@PathVariable Long id) {
        log.debug("REST request to delete oexCourseStudent : {}", id);
        int result=oexCourseStudentService.delete(id);
        return Result.newSuccess(result);
    }
	
}
