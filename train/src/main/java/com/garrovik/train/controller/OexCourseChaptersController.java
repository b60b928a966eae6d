package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexCourseChapters;
import com.garrovik.train.service.OexCourseChaptersService;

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

@RestController
@RequestMapping("/oexCourseChapters")
public class OexCourseChaptersController {

    private final Logger log = LoggerFactory.getLogger(OexCourseChaptersController.class);

    @Autowired
    OexCourseChaptersService oexCourseChaptersService;

    /**
     * POST  /oexCourseChapters/createOexCourseChapters : Create a new oexCourseChapters.
     *
     * @param oexCourseChapters the oexCourseChapters to create
     * @return the result with body the new oexCourseChapters
     */
    @PostMapping("/createOexCourseChapters")
    public Result<OexCourseChapters> createOexCourseChapters(@RequestBody OexCourseChapters oexCourseChapters) {
        log.debug("REST request to save oexCourseChapters : {}", oexCourseChapters);
        oexCourseChapters.setCreateTime(new Date());
        oexCourseChaptersService.insert(oexCourseChapters);
        return Result.newSuccess(oexCourseChapters);
    }

    /**
     * POST  /oexCourseChapters/updateOexCourseChapters : Updates an existing oexCourseChapters.
     *
     * @param oexCourseChapters the oexCourseChapters to update
     * @return the result with body the updated oexCourseChapters
     */
    @PostMapping("/updateOexCourseChapters")
    public Result<OexCourseChapters> updateOexCourseChapters(@RequestBody OexCourseChapters oexCourseChapters) {
        log.debug("REST request to save oexCourseChapters : {}", oexCourseChapters);
        oexCourseChaptersService.update(oexCourseChapters);
        return Result.newSuccess(oexCourseChapters);
    }

    /**
     * GET  /oexCourseChapters/getOexCourseChapters/{id} : get the "id" oexCourseChapters.
     *
     * @param id the id of the oexCourseChapters to retrieve
     * @return the result with body the oexCourseChapters
     */
    @GetMapping("/getOexCourseChapters/{id}")
    public Result<OexCourseChapters> getOexCourseChapters(@PathVariable Long id) {
        log.debug("REST request to get oexCourseChapters : {}", id);
        OexCourseChapters oexCourseChapters = oexCourseChaptersService.findOne(id);
        return Result.newSuccess(oexCourseChapters);
    }

    /**
     * GET  /oexCourseChapters/getOexCourseChaptersList : get a page of oexCourseChapters.
     *
     * @param pageReq the pageable information
     * @param oexCourseChapters the query parameters
     * @return the result with body the page of oexCourseChapters
     */
    @GetMapping("/getOexCourseChaptersList")
    public Result<IPage<OexCourseChapters>> getOexCourseChaptersList(PageReq pageReq, OexCourseChapters oexCourseChapters) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseChapters> pageList = oexCourseChaptersService.getAll(page, oexCourseChapters);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE  /oexCourseChapters/deleteOexCourseChapters/{id} : delete the "id" oexCourseChapters.
     *
     * @param id the id of the oexCourseChapters to delete
     * @return the result with body the delete result
     */
    @DeleteMapping("/deleteOexCourseChapters/{id}")
    public Result<Integer> deleteOexCourseChapters(@PathVariable Long id) {
        log.debug("REST request to delete oexCourseChapters : {}", id);
        int result=oexCourseChaptersService.delete(id);
        return Result.newSuccess(result);
    }
	
}
