/*
 * Provides create, update, fetch, paged-list and delete endpoints for work-report approvals and
 * passes each to the injected service. On create the server stamps the creation time before
 * inserting. The paged list always filters with deletedId "0". The get-all endpoint answers
 * success with no data and no service call. Delete reports failure when the service returns 0.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexWorkReportApprove;
import com.garrovik.train.service.OexWorkReportApproveService;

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
@RequestMapping("/oexWorkReportApprove")
public class OexWorkReportApproveController {

    private final Logger log = LoggerFactory.getLogger(OexWorkReportApproveController.class);

    /**
     * Injected by Spring, and used by every endpoint except the get-all endpoint.
     */
    @Autowired
    OexWorkReportApproveService oexWorkReportApproveService;

    /**
     * POST  /createOexWorkReportApprove : 创建一个oexWorkReportApprove.
     *
     * @param oexWorkReportApprove the OexWorkReportApprove to create
     * @return the created OexWorkReportApprove
     */
    @PostMapping("/createOexWorkReportApprove")
    public Result<OexWorkReportApprove> createOexWorkReportApprove(@RequestBody OexWorkReportApprove oexWorkReportApprove) {
        log.debug("REST request to save OexWorkReportApprove : {}", oexWorkReportApprove);
        // The server clock overwrites any creation time sent by the client. The same instance,
        // after insert, is returned.
        oexWorkReportApprove.setCreateTime(new Date());
        oexWorkReportApproveService.insert(oexWorkReportApprove);
        return Result.newSuccess(oexWorkReportApprove);
    }

    /**
     * POST  /updateOexWorkReportApprove : 更新一个OexWorkReportApprove.
     *
     * @param oexWorkReportApprove the OexWorkReportApprove to update
     * @return the updated OexWorkReportApprove
     */
    @PostMapping("/updateOexWorkReportApprove")
    public Result<OexWorkReportApprove> updateOexWorkReportApprove(@RequestBody OexWorkReportApprove oexWorkReportApprove) {
        log.debug("REST request to save OexWorkReportApprove : {}", oexWorkReportApprove);
        // The request body is echoed back as sent, not read again after the update.
        oexWorkReportApproveService.update(oexWorkReportApprove);
        return Result.newSuccess(oexWorkReportApprove);
    }

    /**
     * GET  /getOexWorkReportApprove/{id} : get the "id" OexWorkReportApprove.
     *
     * @param id the id of the OexWorkReportApprove to retrieve
     * @return the OexWorkReportApprove
     */
    @GetMapping("/getOexWorkReportApprove/{id}")
    public Result<OexWorkReportApprove> getOexWorkReportApprove(@PathVariable Long id) {
        log.debug("REST request to get OexWorkReportApprove : {}", id);
        // The result of findOne is wrapped as success without checking it.
        OexWorkReportApprove OexWorkReportApprove = oexWorkReportApproveService.findOne(id);
        return Result.newSuccess(OexWorkReportApprove);
    }

    /**
     * GET  /getOexWorkReportApproveList : 分页查询未删除的OexWorkReportApprove.
     *
     * @return the page of OexWorkReportApprove
     */
    @GetMapping("/getOexWorkReportApproveList")
    public Result<IPage<OexWorkReportApprove>> getOexWorkReportApproveList(PageReq pageReq, OexWorkReportApprove oexWorkReportApprove) {
        log.debug("get OexWorkReportApprove list by page.");

        // pageSize must be supplied, because intValue is called on it. The current page and page
        // size go straight into the MyBatis-Plus Page.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize().intValue());
        // Any deletedId the client sent is overwritten, so the query filter always uses "0".
        oexWorkReportApprove.setDeletedId("0");
        IPage<OexWorkReportApprove> list = oexWorkReportApproveService.getAll(page, oexWorkReportApprove);
        return Result.newSuccess(list);
    }

    /**
     * GET  /getALLOexWorkReportApprove : 返回不带数据的成功结果.
     */
    @GetMapping("/getALLOexWorkReportApprove")
    public Result<List<OexWorkReportApprove>> getALLOexWorkReportApprove() {
        log.debug("get OexWorkReportApprove list by page.");
        // Returns success with a null payload. Nothing is queried.
        return Result.newSuccess();
    }

    /**
     * POST  /deleteOexWorkReportApprove : delete the OexWorkReportApprove.
     *
     * @return the number of deleted records, or failure if nothing was deleted
     */
    @PostMapping("/deleteOexWorkReportApprove")
    public Result<Integer> deleteOexWorkReportApprove(@RequestBody OexWorkReportApprove oexWorkReportApprove){
        // The request body must be present, because its id is read for the log.
        log.debug("REST request to delete OexWorkReportApprove : {}", oexWorkReportApprove.getId());
        Integer result = oexWorkReportApproveService.delete(oexWorkReportApprove);
        // A result of 0 becomes a failure with a fixed message. Any other count, for example 1, is
        // returned as success with that count.
        if(result == 0){
            return Result.newFailure("已关联学员,请检查");
        }

        return Result.newSuccess(result);
    }

}
