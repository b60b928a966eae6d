/*
 * Exposes create, batch save, update, lookup, paged listing and delete over HTTP for
 * OexExamPaperCategory records, each delegating to OexExamPaperCategoryService and wrapping the
 * outcome in a Result. Create stamps the creation time before the insert, while batch save hands
 * the whole list to the service without setting it. Delete is the only endpoint here that turns a
 * service outcome into a failure response, treating a zero count as a category still linked to
 * exam papers.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamPaperCategory;
import com.garrovik.train.service.OexExamPaperCategoryService;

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

/**
 * 考试分类
 */
@RestController
@RequestMapping("/oexExamPaperCategory")
public class OexExamPaperCategoryController {

    private final Logger log = LoggerFactory.getLogger(OexExamPaperCategoryController.class);


    @Autowired
    OexExamPaperCategoryService oexExamPaperCategoryService;

    @PostMapping("/createOexExamPaperCategory")
    public Result<OexExamPaperCategory> createOexExamPaperCategory(@RequestBody OexExamPaperCategory oexExamPaperCategory) {
        log.debug("REST request to save OexExamPaperCategory : {}", oexExamPaperCategory);
        // Server time replaces any client-supplied createTime before the insert.
        oexExamPaperCategory.setCreateTime(new Date());
        oexExamPaperCategoryService.insert(oexExamPaperCategory);
        return Result.newSuccess(oexExamPaperCategory);
    }

    @PostMapping("/batchSave")
    public Result<OexExamPaperCategory> batchSave(@RequestBody List<OexExamPaperCategory> oexExamPaperCategoryList) {
        // The list is passed as is: no createTime is set on its elements here and nothing is
        // logged, unlike the single create.
        oexExamPaperCategoryService.batchSave(oexExamPaperCategoryList);
        // Responds with an empty success Result, so callers get no saved records back despite the
        // declared type.
        return Result.newSuccess();
    }

    @PostMapping("/updateOexExamPaperCategory")
    public Result<OexExamPaperCategory> updateOexExamPaperCategory(@RequestBody OexExamPaperCategory oexExamPaperCategory) {
        log.debug("REST request to save OexExamPaperCategory : {}", oexExamPaperCategory);
        // The request body is echoed back rather than re-read after the update.
        oexExamPaperCategoryService.update(oexExamPaperCategory);
        return Result.newSuccess(oexExamPaperCategory);
    }


    @GetMapping("/getOexExamPaperCategory/{id}")
    public Result<OexExamPaperCategory> getOexExamPaperCategory(@PathVariable Long id) {
        log.debug("REST request to get OexExamPaperCategory : {}", id);
        OexExamPaperCategory oexExamPaperCategory = oexExamPaperCategoryService.findOne(id);
        return Result.newSuccess(oexExamPaperCategory);
    }


    @GetMapping("/getOexExamPaperCategoryList")
    public Result<IPage<OexExamPaperCategory>> getOexExamPaperCategoryList(PageReq pageReq, OexExamPaperCategory oexExamPaperCategory) {
        // Both currentPage and pageSize must be present, since intValue is called on them
        // directly; currentPage=1 and pageSize=20 request the first twenty rows.
        Page<OexExamPaperCategory> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexExamPaperCategory> pageList = oexExamPaperCategoryService.getAll(page, oexExamPaperCategory);
        return Result.newSuccess(pageList);
    }

    @PostMapping("/deleteOexExamPaperCategory")
    public Result<Integer> deleteOexExamPaperCategory(@RequestBody OexExamPaperCategory oexExamPaperCategory) {
        log.debug("REST request to delete OexExamPaperCategory : {}", oexExamPaperCategory.getId());
        int result = oexExamPaperCategoryService.delete(oexExamPaperCategory);
        // A zero count from delete is read as the category still being referenced by an exam
        // paper, so the client gets a failure message instead of a success carrying 0. Any nonzero
        // count falls through to the success response below.
        if (result == 0) {
            return Result.newFailure("已关联试卷,请检查");
        }
        return Result.newSuccess(result);
    }
}
