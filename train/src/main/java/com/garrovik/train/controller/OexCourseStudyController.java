package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.OexCourseStudyDTO;
import com.garrovik.train.entity.OexCourseStudy;
import com.garrovik.train.service.OexCourseStudyService;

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
@RequestMapping("/oexCourseStudy")
public class OexCourseStudyController {

    private final Logger log = LoggerFactory.getLogger(OexCourseStudyController.class);

    @Autowired
    OexCourseStudyService oexCourseStudyService;

    /**
     * POST  /oexCourseStudy/createOexCourseStudy : Create a new oexCourseStudy.
     *
     * @param oexCourseStudy the oexCourseStudy to create
     * @return the result with body the new oexCourseStudy
     */
    @PostMapping("/createOexCourseStudy")
    public Result<OexCourseStudy> createOexCourseStudy(@RequestBody OexCourseStudy oexCourseStudy) {
        log.debug("REST request to save oexCourseStudy : {}", oexCourseStudy);
        oexCourseStudy.setCreateTime(new Date());
        oexCourseStudy.setStartStudyTime(new Date());
        oexCourseStudy.setEndStudyTime(new Date());
        oexCourseStudyService.insert(oexCourseStudy);
        return Result.newSuccess(oexCourseStudy);
    }

    /**
     * POST  /oexCourseStudy/updateOexCourseStudy : Updates the end time and execution of an existing oexCourseStudy.
     *
     * @param oexCourseStudy the oexCourseStudy to update
     * @return the result with body the given oexCourseStudy
     */
    @PostMapping("/updateOexCourseStudy")
    public Result<OexCourseStudy> updateOexCourseStudy(@RequestBody OexCourseStudy oexCourseStudy) {
        log.debug("REST request to save oexCourseStudy : {}", oexCourseStudy);
        OexCourseStudy entity = oexCourseStudyService.findOne(oexCourseStudy.getId());
        if (entity == null) {
            return Result.newSuccess(null);
        }
        entity.setEndStudyTime(new Date());
        entity.setExecution(oexCourseStudy.getExecution());
        oexCourseStudyService.update(entity);
        return Result.newSuccess(oexCourseStudy);
    }

    /**
     * GET  /oexCourseStudy/getOexCourseStudy/{id} : get the "id" oexCourseStudy.
     *
     * @param id the id of the oexCourseStudy to retrieve
     * @return the result with body the oexCourseStudy
     */
    @GetMapping("/getOexCourseStudy/{id}")
    public Result<OexCourseStudy> getOexCourseStudy(@PathVariable Long id) {
        log.debug("REST request to get oexCourseStudy : {}", id);
        OexCourseStudy oexCourseStudy = oexCourseStudyService.findOne(id);
        return Result.newSuccess(oexCourseStudy);
    }

    /**
     * GET  /oexCourseStudy/getOexCourseStudyList : get a page of study records.
     *
     * @param pageReq the pageable information
     * @return the result with body the page of study records
     */
    @GetMapping("/getOexCourseStudyList")
    public Result<IPage<OexCourseStudyDTO>> getOexCourseStudyList(PageReq pageReq,Long courseId,String deptName,String position,String studentName,String chapterName) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseStudyDTO> pageList = oexCourseStudyService.getStudyList(page,courseId,deptName,position,studentName,chapterName);
        return Result.newSuccess(pageList);
    }

    /**
     * 查询章节学习列表
     * @param courseId the course id
     * @param userId the user id
     * @param type the type
     * @return the result with body the chapter study list
     */
    @GetMapping("/getOexCourseStudyChaptersList")
    public Result<List<OexCourseStudyDTO>> getOexCourseStudyChaptersList(Long courseId,String userId,String type) {
        List<OexCourseStudyDTO> pageList = oexCourseStudyService.getOexCourseChaptersStudyList(courseId,userId,type);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE  /oexCourseStudy/deleteOexCourseStudy/{id} : delete the "id" oexCourseStudy.
     *
     * @param id the id of the oexCourseStudy to delete
     * @return the result with body the delete result
     */
    @DeleteMapping("/deleteOexCourseStudy/{id}")
    public Result<Integer> deleteOexCourseStudy(@PathVariable Long id) {
        log.debug("REST request to delete oexCourseStudy : {}", id);
        int result=oexCourseStudyService.delete(id);
        return Result.newSuccess(result);
    }
	
}
