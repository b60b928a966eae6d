/*
 * Serves create, update, lookup, paged search and delete for exam result records under
 * /oexExamResult, each handler delegating to OexExamResultService. Create stamps the creation time
 * on the incoming object before insert. Reads work by path id, by an example object built from
 * query parameters, or as a filtered page. None of the handlers builds a failure Result itself;
 * every path that returns normally wraps its value with newSuccess.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamResult;
import com.garrovik.train.service.OexExamResultService;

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
@RequestMapping("/oexExamResult")
public class OexExamResultController {
    private final Logger log = LoggerFactory.getLogger(OexExamResultController.class);

    @Autowired
    OexExamResultService oexExamResultService;

    @PostMapping("/createOexExamResult")
    public Result<OexExamResult> createOexExamResult(@RequestBody OexExamResult oexExamResult) {
        log.debug("REST request to save oexExamResult : {}", oexExamResult);
        // The server time replaces any createTime in the body before the insert.
        oexExamResult.setCreateTime(new Date());
        oexExamResultService.insert(oexExamResult);
        return Result.newSuccess(oexExamResult);
    }

    @PostMapping("/updateOexExamResult")
    public Result<OexExamResult> updateOexExamResult(@RequestBody OexExamResult oexExamResult) {
        log.debug("REST request to save oexExamResult : {}", oexExamResult);
        // The service's return value is ignored. The caller always receives success with its own
        // request object echoed back, not the stored record.
        oexExamResultService.update(oexExamResult);
        return Result.newSuccess(oexExamResult);
    }

    @GetMapping("/getOexExamResult/{id}")
    public Result<OexExamResult> getOexExamResult(@PathVariable Long id) {
        log.debug("REST request to get oexExamResult : {}", id);
        OexExamResult oexExamResult = oexExamResultService.findOne(id);
        return Result.newSuccess(oexExamResult);
    }
    /**
     * Query parameters are bound into an OexExamResult used as match criteria. Spring prefers the
     * literal findOne segment over the {id} pattern above, so this route is not captured by
     * getOexExamResult, which could not parse findOne as a Long anyway.
     */
    @GetMapping("/getOexExamResult/findOne")
    public Result<OexExamResult> findOexExamResult(OexExamResult oexExamResult) {

        OexExamResult result = oexExamResultService.findOexExamResult(oexExamResult);
        return Result.newSuccess(result);
    }
    @GetMapping("/getOexExamResultList")
    public Result<IPage<OexExamResult>> getOexExamResultList(PageReq pageReq, OexExamResult oexExamResult) {
        // The MyBatis-Plus page is built from PageReq's current page and size. Bound result fields
        // become the filter for getAll.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamResult> pageList = oexExamResultService.getAll(page, oexExamResult);
        return Result.newSuccess(pageList);
    }

    @DeleteMapping("/deleteOexExamResult/{id}")
    public Result<Integer> deleteOexExamResult(@PathVariable Long id) {
        log.debug("REST request to delete oexExamResult : {}", id);
        // The delete count is returned as data, so 0 still arrives as a success.
        int result = oexExamResultService.delete(id);
        return Result.newSuccess(result);
    }
}
