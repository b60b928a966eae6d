/*
 * Manages teacher position records under /oexTeacherPosition with six endpoints: create, update,
 * paged query, list all, fetch by id and delete. Each delegates to OexTeacherPositionService and
 * returns a Result. Only the create endpoint changes the input before the service sees it, by
 * stamping a creation time. Only the delete endpoint inspects the service's reply, turning a zero
 * count into a failure.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexTeacherPosition;
import com.garrovik.train.service.OexTeacherPositionService;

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
 * @ClassName : OexTeacherPositionController
 */
@RestController
@RequestMapping("/oexTeacherPosition")
public class OexTeacherPositionController {
    /**
     * Creation is logged at info level, while update, lookup and delete log at debug.
     */
    private final Logger log = LoggerFactory.getLogger(OexTeacherPositionController.class);

    @Autowired
    private OexTeacherPositionService oexTeacherPositionService;

    /**
     * 创建OexTeacherPosition
     *
     * @param oexTeacherPosition
     * @return
     */
    @PostMapping("/createOexTeacherPosition")
    public Result<OexTeacherPosition> createOexTeacherPosition(@RequestBody OexTeacherPosition oexTeacherPosition) {
        log.info("REST request to save oexTeacherPosition : {}", oexTeacherPosition);
        // Setting createTime here means the stored creation time is the server's time at this
        // request, not a value from the client.
        oexTeacherPosition.setCreateTime(new Date());
        oexTeacherPositionService.insert(oexTeacherPosition);
        // The same instance passed to insert is returned, so the caller sees the stamped time and
        // anything the service wrote onto it.
        return Result.newSuccess(oexTeacherPosition);
    }

    /**
     * 修改OexTeacherPosition
     *
     * @param oexTeacherPosition
     * @return
     */
    @PostMapping("/updateOexTeacherPosition")
    public Result<OexTeacherPosition> updateOexTeacherPosition(@RequestBody OexTeacherPosition oexTeacherPosition) {
        log.debug("REST request to save oexTeacherPosition : {}", oexTeacherPosition);
        oexTeacherPositionService.update(oexTeacherPosition);
        return Result.newSuccess(oexTeacherPosition);
    }

    /**
     * 查询分页OexTeacherPosition
     *
     * @return
     */
    @GetMapping("/getOexTeacherPositionList")
    public Result<IPage<OexTeacherPosition>> getOexTeacherPositionList(PageReq pageReq, OexTeacherPosition oexTeacherPosition) {
        // PageReq and the filter entity are bound from query parameters, not a body. Calling
        // intValue on a null page number or size throws, so both must be present. For example,
        // currentPage=3 with pageSize=5 asks for rows 11 to 15 of the filtered set.
        Page page = new Page(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexTeacherPosition> pageList = oexTeacherPositionService.getAll(page, oexTeacherPosition);
        return Result.newSuccess(pageList);
    }

    /**
     * 查询全部OexTeacherPosition
     *
     * @return
     */
    @GetMapping("/getAllOexTeacherPosition")
    public Result<List<OexTeacherPosition>> getAllOexTeacherPosition() {
        List<OexTeacherPosition> list = oexTeacherPositionService.getAllOexTeacherPosition();
        return Result.newSuccess(list);
    }

    /**
     * 按id查询OexTeacherPosition
     *
     * @param id
     * @return
     */
    @GetMapping("/getOexTeacherPosition/{id}")
    public Result<OexTeacherPosition> getOexTeacherPosition(@PathVariable Long id) {
        log.debug("REST request to get OexTeacherPosition : {}", id);
        // A lookup that finds nothing is not treated as an error; whatever findOne returns is
        // wrapped in a success result.
        OexTeacherPosition oexTeacherPosition = oexTeacherPositionService.findOne(id);
        return Result.newSuccess(oexTeacherPosition);
    }

    /**
     * 按id删除OexTeacherPosition
     *
     * @param oexTeacherPosition
     * @return
     */
    @PostMapping("/deleteOexTeacherPosition")
    public Result<Integer> deleteOexTeacherPosition(@RequestBody OexTeacherPosition oexTeacherPosition) {
        log.debug("REST request to delete OexTeacherPosition : {}", oexTeacherPosition.getId());
        int result = oexTeacherPositionService.delete(oexTeacherPosition);
        // If delete reports 0 the caller gets a failure saying the position is linked to a
        // teacher, and otherwise the returned count, e.g. 1, is the success data.
        if(result==0){
            return Result.newFailure("已关联讲师,请检查");
        }
        return Result.newSuccess(result);
    }

}
