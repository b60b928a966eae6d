package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexCourseCategory;
import com.garrovik.train.service.OexCourseCategoryService;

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
@RequestMapping("/oexCourseCategory")
public class OexCourseCategoryController {

    private final Logger log = LoggerFactory.getLogger(OexCourseCategoryController.class);

    @Autowired
    OexCourseCategoryService oexCourseCategoryService;

    /**
     * POST  /oexCourseCategory/createOexCourseCategory : Create a new oexCourseCategory.
     *
     * @param oexCourseCategory the oexCourseCategory to create
     * @return the result with body the new oexCourseCategory
     */
    @PostMapping("/createOexCourseCategory")
    public Result<OexCourseCategory> createOexCourseCategory(@RequestBody OexCourseCategory oexCourseCategory) {
        log.debug("REST request to save oexCourseCategory : {}", oexCourseCategory);
        oexCourseCategory.setCreateTime(new Date());
        oexCourseCategoryService.insert(oexCourseCategory);
        return Result.newSuccess(oexCourseCategory);
    }

    /**
     * POST  /oexCourseCategory/updateOexCourseCategory : Updates an existing oexCourseCategory.
     *
     * @param oexCourseCategory the oexCourseCategory to update
     * @return the result with body the updated oexCourseCategory
     */
    @PostMapping("/updateOexCourseCategory")
    public Result<OexCourseCategory> updateOexCourseCategory(@RequestBody OexCourseCategory oexCourseCategory) {
        log.debug("REST request to save oexCourseCategory : {}", oexCourseCategory);
        oexCourseCategoryService.update(oexCourseCategory);
        return Result.newSuccess(oexCourseCategory);
    }

    /**
     * GET  /oexCourseCategory/getOexCourseCategory/{id} : get the "id" oexCourseCategory.
     *
     * @param id the id of the oexCourseCategory to retrieve
     * @return the result with body the oexCourseCategory
     */
    @GetMapping("/getOexCourseCategory/{id}")
    public Result<OexCourseCategory> getOexCourseCategory(@PathVariable Long id) {
        log.debug("REST request to get oexCourseCategory : {}", id);
        OexCourseCategory oexCourseCategory = oexCourseCategoryService.findOne(id);
        return Result.newSuccess(oexCourseCategory);
    }

    /**
     * GET  /oexCourseCategory/getOexCourseCategoryList : get a page of oexCourseCategory.
     *
     * @param pageReq the pageable information
     * @param oexCourseCategory the query parameters
     * @return the result with body the page of oexCourseCategory
     */
    @GetMapping("/getOexCourseCategoryList")
    public Result<IPage<OexCourseCategory>> getOexCourseCategoryList(PageReq pageReq, OexCourseCategory oexCourseCategory) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseCategory> pageList = oexCourseCategoryService.getAll(page, oexCourseCategory);
        return Result.newSuccess(pageList);
    }

    /**
     * GET  /oexCourseCategory/getOexCourseCategoryTree : get a page of the oexCourseCategory tree.
     *
     * @param pageReq the pageable information
     * @param OexCourseCategory the query parameters
     * @return the result with body the page of oexCourseCategory
     */
    @GetMapping("/getOexCourseCategoryTree")
    public Result<IPage<OexCourseCategory>> getOexCourseCategoryTree(PageReq pageReq, OexCourseCategory OexCourseCategory) {
        Page<?> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexCourseCategory> pageList = oexCourseCategoryService.getOexCourseCategoryTree(page, OexCourseCategory);
        return Result.newSuccess(pageList);
    }

    /**
     * GET  /oexCourseCategory/getOexCourseCategoryByParentId : get the oexCourseCategory list under a parent.
     *
     * @param parentId the id of the parent oexCourseCategory
     * @return the result with body the list of oexCourseCategory
     */
    @GetMapping("/getOexCourseCategoryByParentId")
    public Result<List<OexCourseCategory>> getOexCourseCategoryByParentId(Long parentId) {
        List<OexCourseCategory> list = oexCourseCategoryService.getOexCourseCategoryByParentId(parentId);
        return Result.newSuccess(list);
    }

    /**
     * DELETE  /oexCourseCategory/deleteOexCourseCategory/{id} : delete the "id" oexCourseCategory.
     *
     * @param id the id of the oexCourseCategory to delete
     * @return the result with body the delete result
     */
    @DeleteMapping("/deleteOexCourseCategory/{id}")
    public Result<Integer> deleteOexCourseCategory(@PathVariable Long id) {
        log.debug("REST request to delete oexCourseCategory : {}", id);
        int result=oexCourseCategoryService.delete(id);
        return Result.newSuccess(result);
    }
	
}
