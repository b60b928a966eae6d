/*
 * Serves teacher level records over HTTP under /oexTeacherLevel: create, update, paged search,
 * full listing, lookup by id and delete. Each handler passes its input straight to
 * OexTeacherLevelService and wraps the reply in a Result. Beyond the injected service and logger
 * the controller keeps no state, so requests may come in any order.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexTeacherLevel;
import com.garrovik.train.service.OexTeacherLevelService;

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
 * @ClassName : OexTeacherLevelController
 */
@RestController
@RequestMapping("/oexTeacherLevel")
public class OexTeacherLevelController {
    /**
     * Creation logs at info while the other handlers log at debug, so with the logger set to info
     * only creation requests are recorded.
     */
    private final Logger log = LoggerFactory.getLogger(OexTeacherLevelController.class);

    @Autowired
    private OexTeacherLevelService oexTeacherLevelService;

    /**
     * 创建OexTeacherLevel
     *
     * @param oexTeacherLevel
     * @return
     */
    @PostMapping("/createOexTeacherLevel")
    public Result<OexTeacherLevel> createOexTeacherLevel(@RequestBody OexTeacherLevel oexTeacherLevel) {
        log.info("REST request to save oexTeacherLevel : {}", oexTeacherLevel);
        // The server clock sets the creation time, replacing any createTime the client sent; the
        // update handler does not touch this field.
        oexTeacherLevel.setCreateTime(new Date());
        oexTeacherLevelService.insert(oexTeacherLevel);
        // The reply echoes the same object given to insert, so it shows the stamped time plus
        // whatever the service set on it.
        return Result.newSuccess(oexTeacherLevel);
    }

    /**
     * 修改OexTeacherLevel
     *
     * @param oexTeacherLevel
     * @return
     */
    @PostMapping("/updateOexTeacherLevel")
    public Result<OexTeacherLevel> updateOexTeacherLevel(@RequestBody OexTeacherLevel oexTeacherLevel) {
        log.debug("REST request to save oexTeacherLevel : {}", oexTeacherLevel);
        oexTeacherLevelService.update(oexTeacherLevel);
        return Result.newSuccess(oexTeacherLevel);
    }

    /**
     * 查询分页OexTeacherLevel
     *
     * @return
     */
    @GetMapping("/getOexTeacherLevelList")
    public Result<IPage<OexTeacherLevel>> getOexTeacherLevelList(PageReq pageReq, OexTeacherLevel oexTeacherLevel) {
        // Both paging values are unboxed here, so a request that leaves either one null fails with
        // a NullPointerException. For example, currentPage=2 and pageSize=10 asks the service for
        // the second block of ten rows. The entity bound from the other query parameters acts as
        // the filter.
        Page page = new Page(pageReq.getCurrentPage().intValue(), pageReq.getPageSize().intValue());
        IPage<OexTeacherLevel> pageList = oexTeacherLevelService.getAll(page, oexTeacherLevel);
        return Result.newSuccess(pageList);
    }

    /**
     * 查询全部OexTeacherLevel
     *
     * @return
     */
    @GetMapping("/getAllOexTeacherLevel")
    public Result<List<OexTeacherLevel>> getAllOexTeacherLevel() {
        List<OexTeacherLevel> list = oexTeacherLevelService.getAllOexTeacherLevel();
        return Result.newSuccess(list);
    }

    /**
     * 按id查询OexTeacherLevel
     *
     * @param id
     * @return
     */
    @GetMapping("/getOexTeacherLevel/{id}")
    public Result<OexTeacherLevel> getOexTeacherLevel(@PathVariable Long id) {
        log.debug("REST request to get OexTeacherLevel : {}", id);
        OexTeacherLevel oexTeacherLevel = oexTeacherLevelService.findOne(id);
        return Result.newSuccess(oexTeacherLevel);
    }

    /**
     * 按id删除OexTeacherLevel
     *
     * @param oexTeacherLevel
     * @return
     */
    @PostMapping("/deleteOexTeacherLevel")
    public Result<Integer> deleteOexTeacherLevel(@RequestBody OexTeacherLevel oexTeacherLevel) {
        log.debug("REST request to delete OexTeacherLevel : {}", oexTeacherLevel.getId());
        int result = oexTeacherLevelService.delete(oexTeacherLevel);
        // A count of 0 from delete becomes a failure whose message says the level is linked to a
        // teacher; any other count, such as 1, is returned as success.
        if(result==0){
            return Result.newFailure("已关联讲师,请检查");
        }
        return Result.newSuccess(result);
    }

}
