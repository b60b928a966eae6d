/*
 * REST endpoints for exam categories. They bind request data into a category entity, delegate
 * create, update, lookup, paged listing and delete to the injected category service, and wrap each
 * result in a Result. No handler here returns a failure Result; none of them turns a service
 * outcome into an error.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamCategory;
import com.garrovik.train.service.OexExamCategoryService;

import java.util.Date;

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
@RequestMapping("/oexExamCategory")
public class OexExamCategoryController {
    private final Logger log = LoggerFactory.getLogger(OexExamCategoryController.class);

    @Autowired
    OexExamCategoryService oexExamCategoryService;

    @PostMapping("/createOexExamCategory")
    public Result<OexExamCategory> createOexExamCategory(@RequestBody OexExamCategory oexExamCategory) {
        log.debug("REST request to save oexExamCategory : {}", oexExamCategory);
        // Creation time comes from the server clock and is set before the insert.
        oexExamCategory.setCreateTime(new Date());
        oexExamCategoryService.insert(oexExamCategory);
        return Result.newSuccess(oexExamCategory);
    }

    @PostMapping("/updateOexExamCategory")
    public Result<OexExamCategory> updateOexExamCategory(@RequestBody OexExamCategory oexExamCategory) {
        log.debug("REST request to save oexExamCategory : {}", oexExamCategory);
        oexExamCategoryService.update(oexExamCategory);
        return Result.newSuccess(oexExamCategory);
    }
    
    @GetMapping("/getOexExamCategory/{id}")
    public Result<OexExamCategory> getOexExamCategory(@PathVariable Long id) {
        log.debug("REST request to get oexExamCategory : {}", id);
        // There is no null check, so whatever the service returns for the id is wrapped as a
        // success.
        OexExamCategory oexExamCategory = oexExamCategoryService.findOne(id);
        return Result.newSuccess(oexExamCategory);
    }
    
    @GetMapping("/getOexExamCategoryList")
    public Result<IPage<OexExamCategory>> getOexExamCategoryList(PageReq pageReq, OexExamCategory oexExamCategory) {
        // Page numbers are 1-based in MyBatis-Plus, so currentPage 3 with pageSize 5 covers rows
        // 11 to 15.
        Page<OexExamCategory> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamCategory> pageList = oexExamCategoryService.getAll(page, oexExamCategory);
        return Result.newSuccess(pageList);
    }

    @PostMapping("/deleteOexExamCategory")
    public Result<Integer> deleteOexExamCategory(@RequestBody OexExamCategory oexExamCategory) {
        log.debug("REST request to delete oexExamCategory : {}", oexExamCategory.getId());
        // The count is returned as a success even when it is zero, so callers must inspect the
        // number to learn whether anything was deleted.
        int result = oexExamCategoryService.delete(oexExamCategory);
        return Result.newSuccess(result);
    }
}
