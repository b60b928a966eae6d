/*
 * Provides create, update, read by id, paged listing and delete for exam subject records under
 * /oexExamSubject. Each handler passes straight through to OexExamSubjectService and wraps the
 * outcome in a success Result. Creation is the only step where the controller sets a field itself.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamSubject;
import com.garrovik.train.service.OexExamSubjectService;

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
@RequestMapping("/oexExamSubject")
public class OexExamSubjectController {
    private final Logger log = LoggerFactory.getLogger(OexExamSubjectController.class);

    @Autowired
    OexExamSubjectService oexExamSubjectService;

    @PostMapping("/createOexExamSubject")
    public Result<OexExamSubject> createOexExamSubject(@RequestBody OexExamSubject oexExamSubject) {
        log.debug("REST request to save oexExamSubject : {}", oexExamSubject);

        // The server clock sets the creation time, overriding any value sent in the body, before
        // insert.
        oexExamSubject.setCreateTime(new Date());
        oexExamSubjectService.insert(oexExamSubject);
        return Result.newSuccess(oexExamSubject);
    }

    @PostMapping("/updateOexExamSubject")
    public Result<OexExamSubject> updateOexExamSubject(@RequestBody OexExamSubject oexExamSubject) {
        log.debug("REST request to save oexExamSubject : {}", oexExamSubject);
        // Whatever the update returns is ignored, so the response is always success with the
        // request object as sent.
        oexExamSubjectService.update(oexExamSubject);
        return Result.newSuccess(oexExamSubject);
    }

    @GetMapping("/getOexExamSubject/{id}")
    public Result<OexExamSubject> getOexExamSubject(@PathVariable Long id) {
        log.debug("REST request to get oexExamSubject : {}", id);
        OexExamSubject oexExamSubject = oexExamSubjectService.findOne(id);
        return Result.newSuccess(oexExamSubject);
    }

    @GetMapping("/getOexExamSubjectList")
    public Result<IPage<OexExamSubject>> getOexExamSubjectList(PageReq pageReq, OexExamSubject oexExamSubject) {
        // PageReq supplies page number and size for the MyBatis-Plus page. Subject fields bound
        // from the same query string become the filter.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamSubject> pageList = oexExamSubjectService.getAll(page, oexExamSubject);

        return Result.newSuccess(pageList);
    }

    @DeleteMapping("/deleteOexExamSubject/{id}")
    public Result<Integer> deleteOexExamSubject(@PathVariable Long id) {
        log.debug("REST request to delete oexExamSubject : {}", id);
        // The service's delete count is returned unchanged, so 0 is still reported inside a
        // success Result.
        int result = oexExamSubjectService.delete(id);
        return Result.newSuccess(result);
    }
}
