package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.train.ManageUserDto;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.entity.OexWorkReport;
import com.garrovik.train.entity.OexWorkReportApprove;

import java.io.Serializable;
import java.util.List;

/**
 * 工作报告
 */
public interface OexWorkReportService{


    /**
     * Save a OexWorkReport.
     *
     * @param oexWorkReport the entity to save
     * @return the number of inserted rows
     */
    int insert(OexWorkReport oexWorkReport);

    /**
     * Update a OexWorkReport.
     *
     * @param oexWorkReport the entity to update
     * @return the number of updated rows
     */
    int update(OexWorkReport oexWorkReport);

    /**
     * Get the OexWorkReport.
     *
     * @param id the id of the entity
     * @return the entity
     */
    OexWorkReport findOne(Serializable id);

    /**
     * Get all the OexWorkReport.
     *
     * @param page     the pagination information
     * @param oexWorkReport the filter criteria
     * @return the list of entities
     */
    Page<OexWorkReport> getAll(Page page, OexWorkReport oexWorkReport);

    /**
     * delete the OexWorkReport.
     *
     * @param oexWorkReport the entity to delete
     */
    int delete(OexWorkReport oexWorkReport);

    /**
     * Takes the whole entity; which fields count depends on what the caller has set.
     */
    int changeSubmitStatus(OexWorkReport oexWorkReport);

    /**
     * Criteria come in a ManageUserDto, not as single arguments.
     */
    List<OexManageUser> findCcList(ManageUserDto manageUserDto);

    /**
     * Takes the approval record and returns the report it applies to.
     */
    OexWorkReport approveReport(OexWorkReportApprove oexWorkReportApprove);

    /**
     * The flag is passed through as an Integer and may be null.
     */
    List<OexManageUser> findApproveList(String name, Integer flag);
}
