/*
 * REST endpoints for exam detail records. Create, update, single lookup, paged listing and delete
 * are each passed to the injected details service, and the outcome is wrapped in a Result. Delete
 * here is an HTTP DELETE keyed by a path id rather than a POST with a JSON body.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamDetails;
import com.garrovik.train.service.OexExamDetailsService;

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
@RequestMapping("/oexExamDetails")
public class OexExamDetailsController {
    private final Logger log = LoggerFactory.getLogger(OexExamDetailsController.class);
    @Autowired
    OexExamDetailsService oexExamDetailsService;


    @PostMapping("/createOexExamDetails")
    public Result<OexExamDetails> createOexExamDetails(@RequestBody OexExamDetails oexExamDetails) {
        log.debug("REST request to save oexExamDetails : {}", oexExamDetails);
        // The server sets the creation time before the insert, overriding anything in the request.
        oexExamDetails.setCreateTime(new Date());
        oexExamDetailsService.insert(oexExamDetails);
        return Result.newSuccess(oexExamDetails);
    }

    @PostMapping("/updateOexExamDetails")
    public Result<OexExamDetails> updateOexExamDetails(@RequestBody OexExamDetails oexExamDetails) {
        log.debug("REST request to save oexExamDetails : {}", oexExamDetails);
        // The request object is returned unchanged; the record is not re-read after the update.
        oexExamDetailsService.update(oexExamDetails);
        return Result.newSuccess(oexExamDetails);
    }

    @GetMapping("/getOexExamDetails/{id}")
    public Result<OexExamDetails> getOexExamDetails(@PathVariable Long id) {
        log.debug("REST request to get oexExamDetails : {}", id);
        OexExamDetails oexExamDetails = oexExamDetailsService.findOne(id);
        return Result.newSuccess(oexExamDetails);
    }

    @GetMapping("/getOexExamDetailsList")
    public Result<IPage<OexExamDetails>> getOexExamDetailsList(PageReq pageReq, OexExamDetails oexExamDetails){
        // Query parameters fill both PageReq and the details filter. With MyBatis-Plus 1-based
        // pages, currentPage 1 and pageSize 10 yield rows 1 to 10.
        Page<OexExamDetails> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamDetails> pageList = oexExamDetailsService.getAll(page, oexExamDetails);
        return Result.newSuccess(pageList);
    }
    
    @DeleteMapping("/deleteOexExamDetails/{id}")
    public Result<Integer> deleteOexExamDetails(@PathVariable Long id) {
        log.debug("REST request to delete oexExamDetails : {}", id);
        // Only the id reaches the service, and a zero count still comes back as a success.
        int result = oexExamDetailsService.delete(id);
        return Result.newSuccess(result);
    }
    
}
