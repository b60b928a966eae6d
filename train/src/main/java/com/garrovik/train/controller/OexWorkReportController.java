/*
 * Serves HTTP endpoints under /oexWorkReport for creating, updating, submitting, listing, deleting
 * and approving work reports, and for looking up approver and copy-recipient users. Each handler
 * passes its input to OexWorkReportService and wraps the outcome in a Result. The create,
 * submit-status and delete handlers turn the service's integer return codes into failure messages.
 * The paged list always filters on a deleted id of "0", whatever the client sends.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.train.ManageUserDto;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.entity.OexWorkReport;
import com.garrovik.train.entity.OexWorkReportApprove;
import com.garrovik.train.service.OexWorkReportService;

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
@RequestMapping("/oexWorkReport")
public class OexWorkReportController {

    private final Logger log = LoggerFactory.getLogger(OexWorkReportController.class);


    @Autowired
    OexWorkReportService oexWorkReportService;

    @PostMapping("/createOexWorkReport")
    public Result<OexWorkReport> createOexWorkReport(@RequestBody OexWorkReport oexWorkReport){
        log.debug("REST request to save OexWorkReport : {}", oexWorkReport);
        // The create time is stamped on the server before the insert, so any value the client
        // supplied is overwritten.
        oexWorkReport.setCreateTime(new Date());
        int result = oexWorkReportService.insert(oexWorkReport);
        // The service signals outcomes by code: 0 means no approver was found and 4 means no
        // permission to create. Any other value counts as success and echoes the request body
        // back, e.g. a result of 4 yields the permission failure and nothing else.
        if (result == 0){
            return Result.newFailure("没有查到审批人信息");
        }
        if (result == 4){
            return Result.newFailure("没有创建月度工作汇报的权限");
        }
        return Result.newSuccess(oexWorkReport);
    }

    @PostMapping("/changeSubmitStatus")
    public Result<OexWorkReport> changeSubmitStatus(@RequestBody OexWorkReport oexWorkReport){
        log.debug("REST request to save OexWorkReport : {}", oexWorkReport);
        int result = oexWorkReportService.changeSubmitStatus(oexWorkReport);
        if (result == 0){
            return Result.newFailure("修改失败");
        }
        // After a nonzero result the report is reloaded by id, so the response carries the stored
        // row rather than the partial request body.
        OexWorkReport entity = oexWorkReportService.findOne(oexWorkReport.getId());
        return Result.newSuccess(entity);
    }

    @PostMapping("/updateOexWorkReport")
    public Result<OexWorkReport> updateOexWorkReport(@RequestBody OexWorkReport oexWorkReport){
        log.debug("REST request to save OexWorkReport : {}", oexWorkReport);
        // The update's return value is not checked, and the request body is returned exactly as it
        // was received.
        oexWorkReportService.update(oexWorkReport);
        return Result.newSuccess(oexWorkReport);
    }

    @GetMapping("/getOexWorkReport/{id}")
    public Result<OexWorkReport> getOexWorkReport(@PathVariable Long id){
        log.debug("REST request to get OexWorkReport : {}", id);
        OexWorkReport OexWorkReport = oexWorkReportService.findOne(id);

        return Result.newSuccess(OexWorkReport);
    }

    @GetMapping("/getOexWorkReportList")
    public Result<IPage<OexWorkReport>> getOexWorkReportList(PageReq pageReq, OexWorkReport oexWorkReport){
        log.debug("get OexWorkReport list by page.");
        // The page comes from the request's currentPage and pageSize, e.g. currentPage 2 and
        // pageSize 10 asks for the second block of ten rows.
        Page<OexWorkReport> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        // Forcing deletedId to "0" overrides any client value, so the query only returns rows
        // whose deleted id is "0".
        oexWorkReport.setDeletedId("0");
        IPage<OexWorkReport> list = oexWorkReportService.getAll(page, oexWorkReport);
        return Result.newSuccess(list);
    }

    @GetMapping("/getALLOexWorkReport")
    public Result<List<OexWorkReport>> getALLOexWorkReport(){
        log.debug("get OexWorkReport list by page.");

        return Result.newSuccess();
    }

    @PostMapping("/deleteOexWorkReport")
    public Result<Integer> deleteOexWorkReport(@RequestBody OexWorkReport oexWorkReport){
        log.debug("REST request to delete OexWorkReport : {}", oexWorkReport.getId());
        Integer result = oexWorkReportService.delete(oexWorkReport);
        // A zero count is reported as a failure saying the report is still linked to trainees;
        // otherwise the count itself is returned.
        if (result == 0){
            return Result.newFailure("已关联学员,请检查");
        }
        return Result.newSuccess(result);
    }

    @PostMapping("/findCcList")
    public Result<List<OexManageUser>> findCcList(@RequestBody ManageUserDto manageUserDto)
    {
        List<OexManageUser> result = oexWorkReportService.findCcList(manageUserDto);
        return Result.newSuccess(result);
    }

    /**
     *  获取审批人列表
     * @param orgNo    机构编号
     * @param type     所属人类型
     */
    @GetMapping("/findApproveList")
    public Result<List<OexManageUser>> findApproveList(String orgNo, Integer type){
        // Unannotated simple parameters are optional query parameters in Spring, so orgNo and type
        // reach the service as null when omitted.
        List<OexManageUser> result = oexWorkReportService.findApproveList(orgNo,type);
        return Result.newSuccess(result);
    }

    /**
     *  审批汇报
     */
    @PostMapping("/approveReport")
    public Result approveReport(@RequestBody OexWorkReportApprove oexWorkReportApprove)
    {
        // The service returns the report after the approval is applied, and that report is the
        // response payload.
        OexWorkReport oexWorkReport  = oexWorkReportService.approveReport(oexWorkReportApprove);
        return Result.newSuccess(oexWorkReport);
    }

}
