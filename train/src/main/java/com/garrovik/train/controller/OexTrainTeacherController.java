package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexTrainTeacher;
import com.garrovik.train.service.OexTrainTeacherService;

import java.util.Date;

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

/**
 * CRUD endpoints for OexTrainTeacher. Each returns the framework Result wrapper.
 */
@RestController
@RequestMapping("/oexTrainTeacher")
public class OexTrainTeacherController {

    private final Logger log = LoggerFactory.getLogger(OexTrainTeacherController.class);

    @Autowired
    OexTrainTeacherService oexTrainTeacherService;

    /**
     * POST  /createOexTrainTeacher : 创建一个oexTrainTeacher.
     *
     * @param oexTrainTeacher the oexTrainTeacher to create
     * @return the created oexTrainTeacher
     */
    @PostMapping("/createOexTrainTeacher")
    public Result<OexTrainTeacher> createOexTrainTeacher(@RequestBody OexTrainTeacher oexTrainTeacher) {
        log.debug("REST request to save oexTrainTeacher : {}", oexTrainTeacher);
        // The create time is set on the server and overwrites any value sent by the client.
        oexTrainTeacher.setCreateTime(new Date());
        oexTrainTeacherService.insert(oexTrainTeacher);
        // The response echoes the request object after insert. It holds only what the client sent
        // plus the create time set here.
        return Result.newSuccess(oexTrainTeacher);
    }

    /**
     * POST  /updateOexTrainTeacher : 更新一个oexTrainTeacher.
     *
     * @param oexTrainTeacher the oexTrainTeacher to update
     * @return the updated oexTrainTeacher
     */
    @PostMapping("/updateOexTrainTeacher")
    public Result<OexTrainTeacher> updateOexTrainTeacher(@RequestBody OexTrainTeacher oexTrainTeacher) {
        log.debug("REST request to save oexTrainTeacher : {}", oexTrainTeacher);
        // The body is handed to the service as received. Nothing is stamped here, unlike create.
        oexTrainTeacherService.update(oexTrainTeacher);
        return Result.newSuccess(oexTrainTeacher);
    }

    /**
     * GET  /getOexTrainTeacher/{id} : get the "id" oexTrainTeacher.
     *
     * @param id the id of the oexTrainTeacher to retrieve
     * @return the oexTrainTeacher
     */
    @GetMapping("/getOexTrainTeacher/{id}")
    public Result<OexTrainTeacher> getOexTrainTeacher(@PathVariable Long id) {
        log.debug("REST request to get oexTrainTeacher : {}", id);
        OexTrainTeacher oexTrainTeacher = oexTrainTeacherService.findOne(id);
        return Result.newSuccess(oexTrainTeacher);
    }

    /**
     * GET  /getOexTrainTeacherList : 分页查询oexTrainTeacher.
     *
     * @param pageReq the paging parameters
     * @return the page of oexTrainTeacher
     */
    @GetMapping("/getOexTrainTeacherList")
    public Result<IPage<OexTrainTeacher>> getOexTrainTeacherList(PageReq pageReq, OexTrainTeacher oexTrainTeacher) {
        IPage<OexTrainTeacher> pageList;
        // pageSize is unboxed with intValue, so a request without a page size throws
        // NullPointerException here.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize().intValue());
        // Fields bound from the query string on the entity act as the filter for the page.
        pageList = oexTrainTeacherService.getAll(page, oexTrainTeacher);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE  /deleteOexTrainTeacher/{id} : delete the "id" oexTrainTeacher.
     *
     * @param id the id of the oexTrainTeacher to delete
     * @return the number of deleted records
     */
    @DeleteMapping("/deleteOexTrainTeacher/{id}")
    public Result<Integer> deleteOexTrainTeacher(@PathVariable Long id){
        log.debug("REST request to delete oexTrainTeacher : {}", id);
        int result = oexTrainTeacherService.delete(id);
        // The delete count is returned as success even when it is 0.
        return Result.newSuccess(result);
    }

}
