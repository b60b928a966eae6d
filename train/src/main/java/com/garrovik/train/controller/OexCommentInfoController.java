package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexCommentInfo;
import com.garrovik.train.service.OexCommentInfoService;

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
 * 评价
 */
@RestController
@RequestMapping("/oexCommentInfo")
public class OexCommentInfoController {

    private final Logger log = LoggerFactory.getLogger(OexCommentInfoController.class);

    @Autowired
    OexCommentInfoService oexCommentInfoService;


    /**
     * POST /oexCommentInfo/createOexCommentInfo : Create a new oexCommentInfo.
     *
     * @param oexCommentInfo the oexCommentInfo to create
     * @return the result with the saved oexCommentInfo
     */
    @PostMapping("/createOexCommentInfo")
    public Result<OexCommentInfo> createOexCommentInfo(@RequestBody OexCommentInfo oexCommentInfo)  {
        log.debug("REST request to save oexCommentInfo : {}", oexCommentInfo);
        oexCommentInfoService.insert(oexCommentInfo);
        return Result.newSuccess(oexCommentInfo);
    }

    /**
     * POST /oexCommentInfo/updateOexCommentInfo : Updates an existing oexCommentInfo.
     *
     * @param oexCommentInfo the oexCommentInfo to update
     * @return the result with the updated oexCommentInfo
     */
    @PostMapping("/updateOexCommentInfo")
    public Result<OexCommentInfo> updateOexCommentInfo(@RequestBody OexCommentInfo oexCommentInfo) {
        log.debug("REST request to save oexCommentInfo : {}", oexCommentInfo);
        oexCommentInfoService.update(oexCommentInfo);
        return Result.newSuccess(oexCommentInfo);
    }


    /**
     * GET /oexCommentInfo/getOexCommentInfo/:id : get the "id" oexCommentInfo.
     *
     * @param id the id of the oexCommentInfo to retrieve
     * @return the result with the oexCommentInfo
     */
    @GetMapping("/getOexCommentInfo/{id}")
    public Result<OexCommentInfo> getOexCommentInfo(@PathVariable Long id) {
        log.debug("REST request to get oexCommentInfo : {}", id);
        OexCommentInfo oexCommentInfo = oexCommentInfoService.findOne(id);
        return Result.newSuccess(oexCommentInfo);
    }


    /**
     * GET /oexCommentInfo/getOexCommentInfoList : get a page of the oexCommentInfo.
     *
     * @param pageReq the paging parameters
     * @param oexCommentInfo the oexCommentInfo filter
     * @return the result with the page of oexCommentInfo
     */
    @GetMapping("/getOexCommentInfoList")
    public Result<IPage<OexCommentInfo>> getOexCommentInfoList(PageReq pageReq, OexCommentInfo oexCommentInfo) {
        Page page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexCommentInfo> pageList = oexCommentInfoService.getAll(page, oexCommentInfo);
        return Result.newSuccess(pageList);
    }

    /**
     * DELETE /oexCommentInfo/deleteOexCommentInfo/:id : delete the "id" oexCommentInfo.
     *
     * @param id the id of the oexCommentInfo to delete
     * @return the result with the delete result
     */
    @DeleteMapping("/deleteOexCommentInfo/{id}")
    public Result<Integer> deleteOexCommentInfo(@PathVariable Long id) {
        log.debug("REST request to delete oexCommentInfo : {}", id);
        int result = oexCommentInfoService.delete(id);
        return Result.newSuccess(result);
    }
}
