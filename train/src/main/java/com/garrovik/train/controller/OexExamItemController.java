/*
 * Exposes create, update, lookup, paged listing and delete over HTTP for OexExamItem records. Each
 * endpoint logs the request (except listing), delegates to OexExamItemService and wraps the
 * outcome in a Result. Create is the only endpoint that sets a field itself, stamping the creation
 * time before the insert; the others pass the request object through unchanged.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamItem;
import com.garrovik.train.service.OexExamItemService;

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

/**
 * 考试试卷
 */
@RestController
@RequestMapping("/oexExamItem")
public class OexExamItemController {

    private final Logger log = LoggerFactory.getLogger(OexExamItemController.class);


    @Autowired
    OexExamItemService oexExamItemService;

    @PostMapping("/createOexExamItem")
    public Result<OexExamItem> createOexExamItem(@RequestBody OexExamItem oexExamItem) {
        log.debug("REST request to save oexExamItem : {}", oexExamItem);
        // Overwrites any client-sent createTime with server time, so the stored value reflects
        // when the create request arrived.
        oexExamItem.setCreateTime(new Date());
        oexExamItemService.insert(oexExamItem);
        // Returns the same object that was handed to insert, so any fields the service sets on it
        // during insert appear in the response.
        return Result.newSuccess(oexExamItem);
    }

    @PostMapping("/updateOexExamItem")
    public Result<OexExamItem> updateOexExamItem(@RequestBody OexExamItem oexExamItem) {
        log.debug("REST request to save oexExamItem : {}", oexExamItem);
        // Unlike create, no timestamp is touched here, and the request body is echoed back rather
        // than re-read from storage.
        oexExamItemService.update(oexExamItem);
        return Result.newSuccess(oexExamItem);
    }


    @GetMapping("/getOexExamItem/{id}")
    public Result<OexExamItem> getOexExamItem(@PathVariable Long id) {
        log.debug("REST request to get oexExamItem : {}", id);
        OexExamItem oexExamItem = oexExamItemService.findOne(id);
        return Result.newSuccess(oexExamItem);
    }


    @GetMapping("/getOexExamItemList")
    public Result<IPage<OexExamItem>> getOexExamItemList(PageReq pageReq, OexExamItem oexExamItem) {
        // Both currentPage and pageSize must be supplied, since intValue is called on them
        // directly; for example, currentPage=2 and pageSize=10 build a Page for the second block
        // of ten rows.
        Page<OexExamItem> page = new Page<>(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexExamItem> pageList = oexExamItemService.getAll(page, oexExamItem);
        return Result.newSuccess(pageList);
    }

    @PostMapping("/deleteOexExamItem")
    public Result<Integer> deleteOexExamItem(@RequestBody OexExamItem oexExamItem) {
        log.debug("REST request to delete oexExamItem : {}", oexExamItem.getId());
        int result = oexExamItemService.delete(oexExamItem);
        // The count from the service is returned as success data even when it is zero, so no
        // failure is signalled here.
        return Result.newSuccess(result);
    }
}
