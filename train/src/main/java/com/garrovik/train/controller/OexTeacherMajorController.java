/*
 * Handles teacher major records under /oexTeacherMajor. It offers create, update, paged search,
 * full listing, fetch by id and delete, each a thin call into OexTeacherMajorService whose result
 * is wrapped in a Result. The handlers share only the injected service and logger, so no call
 * depends on an earlier one.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexTeacherMajor;
import com.garrovik.train.service.OexTeacherMajorService;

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
 * @ClassName : OexTeacherMajorController
 */
@RestController
@RequestMapping("/oexTeacherMajor")
public class OexTeacherMajorController {
    /**
     * Every handler here logs at debug, including creation, so nothing is recorded unless this
     * logger is set to debug or finer.
     */
    private final Logger log = LoggerFactory.getLogger(OexTeacherMajorController.class);

    @Autowired
    private OexTeacherMajorService oexTeacherMajorService;

    /**
     * 创建OexTeacherMajor
     *
     * @param oexTeacherMajor
     * @return
     */
    @PostMapping("/createOexTeacherMajor")
    public Result<OexTeacherMajor> createOexTeacherMajor(@RequestBody OexTeacherMajor oexTeacherMajor) {
        log.debug("REST request to save oexTeacherMajor : {}", oexTeacherMajor);
        // The creation timestamp comes from the server at request time and overwrites any value in
        // the request body; updates keep whatever the client supplies.
        oexTeacherMajor.setCreateTime(new Date());
        oexTeacherMajorService.insert(oexTeacherMajor);
        return Result.newSuccess(oexTeacherMajor);
    }

    /**
     * 修改OexTeacherMajor
     *
     * @param oexTeacherMajor
     * @return
     */
    @PostMapping("/updateOexTeacherMajor")
    public Result<OexTeacherMajor> updateOexTeacherMajor(@RequestBody OexTeacherMajor oexTeacherMajor) {
        log.debug("REST request to save oexTeacherMajor : {}", oexTeacherMajor);
        // The body goes to the service unchanged, and the same object is echoed back whatever the
        // update affected.
        oexTeacherMajorService.update(oexTeacherMajor);
        return Result.newSuccess(oexTeacherMajor);
    }

    /**
     * 查询分页OexTeacherMajor
     *
     * @return
     */
    @GetMapping("/getOexTeacherMajorList")
    public Result<IPage<OexTeacherMajor>> getOexTeacherMajorList(PageReq pageReq, OexTeacherMajor oexTeacherMajor) {
        // The page number and size are read as boxed values and converted with intValue, so a
        // missing parameter throws before the service is called. With currentPage=1 and
        // pageSize=20 the first twenty matches are requested, filtered by the major bound from the
        // query string.
        Page page = new Page(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexTeacherMajor> pageList = oexTeacherMajorService.getAll(page, oexTeacherMajor);
        return Result.newSuccess(pageList);
    }

    /**
     * 查询全部OexTeacherMajor
     *
     * @return
     */
    @GetMapping("/getAllOexTeacherMajor")
    public Result<List<OexTeacherMajor>> getAllOexTeacherMajor() {
        List<OexTeacherMajor> list = oexTeacherMajorService.getAllOexTeacherMajor();
        return Result.newSuccess(list);
    }

    /**
     * 按id查询OexTeacherMajor
     *
     * @param id
     * @return
     */
    @GetMapping("/getOexTeacherMajor/{id}")
    public Result<OexTeacherMajor> getOexTeacherMajor(@PathVariable Long id) {
        log.debug("REST request to get OexTeacherMajor : {}", id);
        // The result of findOne is wrapped as success without a check, so an id with no match
        // still yields a success result.
        OexTeacherMajor oexTeacherMajor = oexTeacherMajorService.findOne(id);
        return Result.newSuccess(oexTeacherMajor);
    }

    /**
     * 按id删除OexTeacherMajor
     *
     * @param oexTeacherMajor
     * @return
     */
    @PostMapping("/deleteOexTeacherMajor")
    public Result<Integer> deleteOexTeacherMajor(@RequestBody OexTeacherMajor oexTeacherMajor) {
        log.debug("REST request to delete OexTeacherMajor : {}", oexTeacherMajor.getId());
        int result =  oexTeacherMajorService.delete(oexTeacherMajor);
        // Deletion reports failure only when the service returns 0, with a message saying the
        // major is linked to a teacher; a positive count is sent back as the success data.
        if(result==0){
            return Result.newFailure("已关联讲师,请检查");
        }
        return Result.newSuccess(result);
    }

}
