package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.service.OexUserGroupService;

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
 * CRUD endpoints for OexUserGroup. Listing only returns rows whose deletedId is "0".
 */
@RestController
@RequestMapping("/oexUserGroup")
public class OexUserGroupController {

    private final Logger log = LoggerFactory.getLogger(OexUserGroupController.class);

    @Autowired
    OexUserGroupService oexUserGroupService;

    /**
     * POST  /createOexUserGroup : 创建一个oexUserGroup.
     *
     * @param oexUserGroup the OexUserGroup to create
     * @return the created OexUserGroup
     */
    @PostMapping("/createOexUserGroup")
    public Result<OexUserGroup> createOexUserGroup(@RequestBody OexUserGroup oexUserGroup) {
        log.debug("REST request to save OexUserGroup : {}", oexUserGroup);
        // The create time is set on the server and overwrites any client value.
        oexUserGroup.setCreateTime(new Date());
        oexUserGroupService.insert(oexUserGroup);
        return Result.newSuccess(oexUserGroup);
    }

    /**
     * POST  /updateOexUserGroup : 更新一个OexUserGroup.
     *
     * @param oexUserGroup the OexUserGroup to update
     * @return the updated OexUserGroup
     */
    @PostMapping("/updateOexUserGroup")
    public Result<OexUserGroup> updateOexUserGroup(@RequestBody OexUserGroup oexUserGroup) {
        log.debug("REST request to save OexUserGroup : {}", oexUserGroup);
        // The body is passed to the service as received, with no timestamp set.
        oexUserGroupService.update(oexUserGroup);
        return Result.newSuccess(oexUserGroup);
    }

    /**
     * GET  /getOexUserGroup/{id} : get the "id" OexUserGroup.
     *
     * @param id the id of the OexUserGroup to retrieve
     * @return the OexUserGroup
     */
    @GetMapping("/getOexUserGroup/{id}")
    public Result<OexUserGroup> getOexUserGroup(@PathVariable Long id) {
        log.debug("REST request to get OexUserGroup : {}", id);
        OexUserGroup OexUserGroup = oexUserGroupService.findOne(id);
        return Result.newSuccess(OexUserGroup);
    }

    /**
     * GET  /getOexUserGroupList : 分页查询未删除的OexUserGroup.
     *
     * @return the page of OexUserGroup
     */
    @GetMapping("/getOexUserGroupList")
    public Result<IPage<OexUserGroup>> getOexUserGroupList(PageReq pageReq, OexUserGroup oexUserGroup) {
        log.debug("get OexUserGroup list by page.");

        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize().intValue());
        // This forces the filter to non-deleted rows and overrides any deletedId sent by the
        // client.
        oexUserGroup.setDeletedId("0");
        IPage<OexUserGroup> list = oexUserGroupService.getAll(page, oexUserGroup);
        return Result.newSuccess(list);
    }

    /**
     * GET  /getALLOexUserGroup : GET ALL OexUserGroup.
     *
     * @return the OexUserGroup list
     */
    @GetMapping("/getALLOexUserGroup")
    public Result<List<OexUserGroup>> getALLOexUserGroup() {
        log.debug("get OexUserGroup list by page.");
        // No paging or deletedId filter is applied here; the service alone decides which groups
        // are returned.
        List<OexUserGroup> list = oexUserGroupService.getALLOexUserGroup();
        return Result.newSuccess(list);
    }

    /**
     * POST  /deleteOexUserGroup : delete the OexUserGroup.
     *
     * @return the number of deleted records, or failure if nothing was deleted
     */
    @PostMapping("/deleteOexUserGroup")
    public Result<Integer> deleteOexUserGroup(@RequestBody OexUserGroup oexUserGroup){
        log.debug("REST request to delete OexUserGroup : {}", oexUserGroup.getId());
        // The service returns a count. It is compared to 0 after unboxing the Integer.
        Integer result = oexUserGroupService.delete(oexUserGroup);
        // Any zero count is reported as the group still being linked to students, including an id
        // that matches nothing.
        if(result == 0){
            return Result.newFailure("已关联学员,请检查");
        }

        return Result.newSuccess(result);
    }

}
