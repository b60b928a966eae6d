/*
 * Stores and serves work reports. insert writes the report, one cc mapping row per comma-separated
 * cc id and a single approval row for the report's approver. findOne and getAll return reports
 * with the approver's name, the approval rows and a comma-joined list of cc names added.
 * approveReport records one approver's decision and rolls it up into the report status: 3 when
 * every row agrees, 4 on a rejection. The class-level @Transactional puts each public method in
 * one transaction, so insert's report, mapping and approval writes commit or roll back together on
 * a runtime exception.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.train.ManageUserDto;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.entity.OexReportCcMapping;
import com.garrovik.train.entity.OexWorkReport;
import com.garrovik.train.entity.OexWorkReportApprove;
import com.garrovik.train.mapper.OexManageUserMapper;
import com.garrovik.train.mapper.OexReportCcMappingMapper;
import com.garrovik.train.mapper.OexWorkReportApproveMapper;
import com.garrovik.train.mapper.OexWorkReportMapper;
import com.garrovik.train.service.OexWorkReportApproveService;
import com.garrovik.train.service.OexWorkReportService;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexWorkReportServiceImpl  implements OexWorkReportService {

    private final Logger log = LoggerFactory.getLogger(OexWorkReportServiceImpl.class);

    @Autowired
    OexWorkReportMapper oexWorkReportMapper;

    @Autowired
    OexWorkReportApproveService oexWorkReportApproveService;

    @Autowired
    OexManageUserMapper oexManageUserMapper;

    @Autowired
    OexReportCcMappingMapper oexReportCcMappingMapper;

    /**
     * Approval rows are written and read through oexWorkReportApproveService in insert, findOne
     * and getAll, but through this mapper directly in approveReport.
     */
    @Autowired
    OexWorkReportApproveMapper oexworkreportapproveMapper;

    /**
     * Returns 4 without writing anything when a monthly report (type 1) fails the creator
     * eligibility lookup, and 1 otherwise; a report saved with status 1 gets its submit time
     * stamped here, while other statuses leave it unset.
     */
    @Override
    public int insert(OexWorkReport oexWorkReport) {
        if (oexWorkReport.getStatus() == 1) {
            oexWorkReport.setSubmitTime(new Date());
        }
        if (oexWorkReport.getType() == 1) {
            //判断是否可写月报
            OexManageUser oexManageUser = oexManageUserMapper.checkMonthReportEligibility(oexWorkReport.getCreateBy());
            if (oexManageUser == null) {
                return 4;
            }
        }
        // The report is inserted first because the mapping and approval rows below take its id,
        // which this insert is relied on to fill into the entity.
        oexWorkReportMapper.insert(oexWorkReport);
        //将抄送人的id与工作报告id保存入mapping表
        if (!StringUtils.isEmpty(oexWorkReport.getCc())) {
            // There is no trimming or de-duplication: "5,7" gives two mapping rows, "5,5" gives
            // two identical ones, and "5, 7" stores " 7" with its space.
            String[] ccIds = oexWorkReport.getCc().split(",");
            for(String ccId: ccIds) {
                OexReportCcMapping oexReportCcMapping = new OexReportCcMapping();
                oexReportCcMapping.setCcId(ccId);
                oexReportCcMapping.setReportId(oexWorkReport.getId());
                oexReportCcMappingMapper.insert(oexReportCcMapping);
            }

        }
        //插入到审批列表
        OexWorkReportApprove oexWorkReportApprove = new OexWorkReportApprove();
        oexWorkReportApprove.setCreateBy(oexWorkReport.getCreateBy());
        oexWorkReportApprove.setCreateTime(new Date());
        oexWorkReportApprove.setDeletedId("0");
        oexWorkReportApprove.setReportId(oexWorkReport.getId());
        // A new approval row starts at 0, so approveReport will not mark the report fully approved
        // until this row has been set to 1.
        oexWorkReportApprove.setStatus(0);
        oexWorkReportApprove.setUser(oexWorkReport.getApprover());
        oexWorkReportApproveService.insert(oexWorkReportApprove);
        return 1;
    }

    /**
     * Status 0 withdraws through cancelSubmit and reports 1; status 1 stamps a new submit time and
     * returns the row count from updateById; any other status changes nothing and returns 0.
     */
    @Override
    public int changeSubmitStatus(OexWorkReport oexWorkReport) {
        //状态0：撤回提交，1：提交
        if (oexWorkReport.getStatus() == 0) {
            oexWorkReportMapper.cancelSubmit(oexWorkReport.getId());
            return 1;
        } else if (oexWorkReport.getStatus() == 1) {
            oexWorkReport.setSubmitTime(new Date());
            return oexWorkReportMapper.updateById(oexWorkReport);
        }
        return 0;
    }

    /**
     * Returns the number of rows updateById changed, so 0 means no report has that id.
     */
    @Override
    public int update(OexWorkReport oexWorkReport) {
        return oexWorkReportMapper.updateById(oexWorkReport);
    }

    /**
     * Returns null for an unknown id; the id must be a Long because it is cast for the approval
     * lookup below.
     */
    @Override
    public OexWorkReport findOne(Serializable id) {
        OexWorkReport oexWorkReport = oexWorkReportMapper.selectById(id);
        if (oexWorkReport == null) {
            return null;
        }

        // The approver field is resolved with selectByCcId, the same lookup used for each approval
        // row's user; a missing user leaves approverName unset.
        OexManageUser approverUser = oexManageUserMapper.selectByCcId(oexWorkReport.getApprover());
        if (approverUser != null) {
            oexWorkReport.setApproverName(approverUser.getName());
        }

        List<OexWorkReportApprove> oexWorkReportApproveList = oexWorkReportApproveService.findByReportId((Long) id);

        // Each approval row gets its user attached, which is null when the lookup finds nobody.
        for(OexWorkReportApprove oexWorkReportApprove: oexWorkReportApproveList) {
            OexManageUser oexManageUser = oexManageUserMapper.selectByCcId(oexWorkReportApprove.getUser());
            oexWorkReportApprove.setOexManageUser(oexManageUser);
        }

        oexWorkReport.setOexWorkReportApproveList(oexWorkReportApproveList);

        String cc = oexWorkReport.getCc();
        StringBuilder ccName = new StringBuilder();
        if (!StringUtils.isEmpty(cc)) {
            String[] ccIds = cc.split(",");
            for(String s: ccIds) {
                // Cc ids are resolved with selectById, unlike the approver, and ids with no
                // matching user are skipped.
                OexManageUser oexManageUser = oexManageUserMapper.selectById(s);
                if (oexManageUser != null) {
                    ccName.append(oexManageUser.getName()).append(",");
                }
            }
            if (ccName != null && ccName.length() > 0) {
                // Drops the trailing comma: with cc "5,7" and only user 5 found, the builder holds
                // "A," and ccName becomes "A"; if no user is found, ccName is not set.
                oexWorkReport.setCcName(ccName.deleteCharAt(ccName.length() - 1).toString());
            }


        }

        return oexWorkReport;
    }

    /**
     * Each filled field of the example report adds one AND condition: exact match for creator,
     * approver, status and type, and substring match for creator name and title; deleted_id must
     * be "0", and the newest create_time comes first.
     */
    @Override
    public Page<OexWorkReport> getAll(Page page, OexWorkReport oexWorkReport) {
        log.debug("Request to get all OexUserGroup : {}",page);
        QueryWrapper<OexWorkReport> queryWrapper = new QueryWrapper<>();
        // A non-empty cc narrows the query to the report ids mapped to that cc id; when there are
        // none, null is returned instead of a page and no report query runs.
        if (!StringUtils.isEmpty(oexWorkReport.getCc())) {
            List<String> reportIdList = oexReportCcMappingMapper.selectByCcId(oexWorkReport.getCc());
            if (reportIdList.isEmpty()) {
                return null;
            }
            queryWrapper.in("id", reportIdList);
        }
        if (!StringUtils.isEmpty(oexWorkReport.getCreateBy())) {
            queryWrapper.eq("create_by", oexWorkReport.getCreateBy());
        }
        if (!StringUtils.isEmpty(oexWorkReport.getApprover())) {
            queryWrapper.eq("approver", oexWorkReport.getApprover());
        }
        if (!StringUtils.isEmpty(oexWorkReport.getCreateName())) {
            queryWrapper.like("create_name", "%" + oexWorkReport.getCreateName() + "%");
        }
        if (!StringUtils.isEmpty(oexWorkReport.getTitle())) {
            queryWrapper.like("title", "%" + oexWorkReport.getTitle() + "%");
        }
        if (oexWorkReport.getStatus() != null) {
            queryWrapper.eq("status", oexWorkReport.getStatus());
        }
        if(oexWorkReport.getType() != null) {
            queryWrapper.eq("type", oexWorkReport.getType());
        }

        queryWrapper.eq("deleted_id", "0");
        queryWrapper.orderByDesc("create_time");
        // The database does the paging through selectPage, so the lookups below run only for the
        // records of this page.
        Page resultPage = oexWorkReportMapper.selectPage(page, queryWrapper);

        List<OexWorkReport> records = resultPage.getRecords();
        // Each record costs one approval query, one approver lookup and one user lookup per cc id;
        // unlike in findOne, the approval rows here get no user attached.
        for(OexWorkReport report: records) {
            List<OexWorkReportApprove> oexWorkReportApproveList = oexWorkReportApproveService.findByReportId(report.getId());
            OexManageUser approverUser = oexManageUserMapper.selectByCcId(report.getApprover());
            if (approverUser != null) {
                report.setApproverName(approverUser.getName());
            }

            report.setOexWorkReportApproveList(oexWorkReportApproveList);
            String cc = report.getCc();
            StringBuilder ccName = new StringBuilder();
            if (!StringUtils.isEmpty(cc)) {
                String[] ccIds = cc.split(",");
                for(String s: ccIds) {
                    OexManageUser oexManageUserForCc = oexManageUserMapper.selectById(s);
                    if (oexManageUserForCc != null) {
                        ccName.append(oexManageUserForCc.getName()).append(",");
                    }
                }
                // Same join as in findOne: the trailing comma is dropped, and ccName stays unset
                // when no cc user is found.
                if (ccName != null && ccName.length() > 0) {
                    report.setCcName(ccName.deleteCharAt(ccName.length() - 1).toString());
                }

            }
        }

        return resultPage;
    }

    /**
     * Marks rather than removes: the caller's entity, carrying its deletedId, is written with
     * updateById, then updateDeletedId gets the report id and that deletedId for the cc mapping
     * rows; approval rows are not touched, and 1 is returned whatever the row counts.
     */
    @Override
    public int delete(OexWorkReport oexWorkReport) {
        oexWorkReportMapper.updateById(oexWorkReport);
        OexReportCcMapping oexReportCcMapping = new OexReportCcMapping();
        oexReportCcMapping.setReportId(oexWorkReport.getId());
        oexReportCcMapping.setDeletedId(oexWorkReport.getDeletedId());
        oexReportCcMappingMapper.updateDeletedId(oexReportCcMapping);
        return 1;
    }

    /**
     * Returns all users whose deleted_id is "0", without paging.
     */
    @Override
    public List<OexManageUser> findCcList(ManageUserDto manageUserDto) {
        QueryWrapper<OexManageUser> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted_id", "0");
        return oexManageUserMapper.selectList(queryWrapper);
    }

    /**
     * Loads the approval row that matches the report id and approver carried by param, then
     * records its status, the current time and the reply; the reply is written only when
     * non-empty, so an empty reply keeps any earlier one.
     */
    @Override
    public OexWorkReport approveReport( OexWorkReportApprove param) {
        OexWorkReportApprove oexWorkReportApprove = oexworkreportapproveMapper.selectByReportIdAndApprover(param);
        oexWorkReportApprove.setStatus(param.getStatus());
        oexWorkReportApprove.setApproveTime(new Date());
        if (!StringUtils.isEmpty(param.getReply())) {
            oexWorkReportApprove.setReply(param.getReply());
        }
        // This row is saved before the report's rows are read back, so the all-agreed check below
        // already sees the new status.
        oexworkreportapproveMapper.updateById(oexWorkReportApprove);
        //同意且全部审批通过：3，拒绝：4，否则状态不变
        OexWorkReport oexWorkReport = oexWorkReportMapper.selectById(param.getReportId());
        boolean successFlag = true;
        // With two approval rows, the first agreement leaves the other row at 0 and the report
        // status unchanged; the second makes both rows 1 and sets the report to 3. A single
        // rejection (2) sets 4 at once.
        if (param.getStatus() == 1) {
            List<OexWorkReportApprove> approveList = oexworkreportapproveMapper.findByReportId(param.getReportId());
            for(OexWorkReportApprove workReportApprove: approveList) {
                if(workReportApprove.getStatus() != 1) {
                    successFlag = false;
                }
            }
            if (successFlag) {
                oexWorkReport.setStatus(3);
            }

        } else if (param.getStatus() == 2) {
            oexWorkReport.setStatus(4);
        }
        // The report is written even when its status did not change, and it is re-read through
        // findOne so the result carries fresh names and approval rows.
        oexWorkReportMapper.updateById(oexWorkReport);
        return findOne(oexWorkReport.getId());
    }

    @Override
    public List<OexManageUser> findApproveList(String orgNo, Integer type) {
        List<OexManageUser> list = oexManageUserMapper.findApproveList(orgNo, type);
        return list;
    }


}
