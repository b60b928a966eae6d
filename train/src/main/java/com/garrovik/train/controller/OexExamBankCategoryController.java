/*
 * REST endpoints for exam bank category records. Each handler takes a JSON body or query
 * parameters, passes the entity to the injected category service to insert, batch save, update,
 * look up, list or delete it, and wraps the outcome in a Result. Requests share no state beyond
 * that service, so handlers can be called in any order. Deletion is the only path that turns a
 * service outcome into a failure response.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamBankCategory;
import com.garrovik.train.service.OexExamBankCategoryService;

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
@RequestMapping("/oexExamBankCategory")
public class OexExamBankCategoryController {
    private final Logger log = LoggerFactory.getLogger(OexExamBankCategoryController.class);    @Autowired
    private OexExamBankCategoryService oexExamBankCategoryService;


    @PostMapping("/createOexExamBankCategory")
    public Result<OexExamBankCategory> createOexExamBankCategory(@RequestBody OexExamBankCategory oexExamBankCategory) {
        log.debug("REST request to save oexExamBankCategory : {}", oexExamBankCategory);
        // Creation time is stamped on the server, replacing any value the client sent, and it must
        // be set before the insert so that it is stored.
        oexExamBankCategory.setCreateTime(new Date());
        oexExamBankCategoryService.insert(oexExamBankCategory);
        return Result.newSuccess(oexExamBankCategory);
    }

    @PostMapping("/batchSave")
    public Result<OexExamBankCategory> batchSave(@RequestBody List<OexExamBankCategory> oexExamBankCategoryList) {
        log.debug("REST request to save oexExamBankCategory : {}", oexExamBankCategoryList);
        // Unlike single creation, no create time is set on these items here, and the response
        // carries no data.
        oexExamBankCategoryService.batchSave(oexExamBankCategoryList);
        return Result.newSuccess();
    }

    @PostMapping("/updateOexExamBankCategory")
    public Result<OexExamBankCategory> updateOexExamBankCategory(@RequestBody OexExamBankCategory oexExamBankCategory) {
        log.debug("REST request to save oexExamBankCategory : {}", oexExamBankCategory);
        // The response echoes the request object as sent; the record is not re-read after the
        // update.
        oexExamBankCategoryService.update(oexExamBankCategory);
        return Result.newSuccess(oexExamBankCategory);
    }
    
    @GetMapping("/getOexExamBankCategory/{id}")
    public Result<OexExamBankCategory> getOexExamBankCategory(@PathVariable Long id) {
        log.debug("REST request to get oexExamCategory : {}", id);
        OexExamBankCategory oexExamCategory = oexExamBankCategoryService.findOne(id);
        return Result.newSuccess(oexExamCategory);
    }
    
    @GetMapping("/getOexExamBankCategoryList")
    public Result<IPage<OexExamBankCategory>> getOexExamBankCategoryList(PageReq pageReq, OexExamBankCategory oexExamBankCategory) {
        // Page numbers follow MyBatis-Plus, where the current page starts at 1, so currentPage 2
        // with pageSize 10 asks for rows 11 to 20. The category bound from query parameters is
        // passed on as the filter.
        Page<OexExamBankCategory> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamBankCategory> pageList = oexExamBankCategoryService.getAll(page, oexExamBankCategory);
        return Result.newSuccess(pageList);
    }

    @GetMapping("/getAllOexExamBankCategory")
    public Result<List<OexExamBankCategory>> getAllOexExamBankCategory(){
        List<OexExamBankCategory> result = oexExamBankCategoryService.getAllRecords();
        return Result.newSuccess(result);
    }

    @PostMapping("/deleteOexExamCategory")
    public Result<Integer> deleteOexExamCategory(@RequestBody OexExamBankCategory oexExamBankCategory) {
        log.debug("REST request to delete oexExamCategory : {}", oexExamBankCategory.getId());
        int result = oexExamBankCategoryService.delete(oexExamBankCategory);
        // A count of zero is read as the delete being refused, and the failure text tells the
        // caller that the category is still linked to a question bank.
        if(result==0){
            return Result.newFailure("已关联题库,请检查");
        }
        return Result.newSuccess(result);
    }
}
