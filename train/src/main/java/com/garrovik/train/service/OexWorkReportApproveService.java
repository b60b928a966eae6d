package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexWorkReportApprove;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 工作报告审批 服务类
 * </p>
 *
 */
public interface OexWorkReportApproveService {

    /** 
     * 保存数据
     * @param : [reportApprove]
     * @return : int
     */
    int insert(OexWorkReportApprove reportApprove);

    /** 
     * 更新数据
     * @param : [reportApprove]
     * @return : int
     */
    int update(OexWorkReportApprove reportApprove);

    /** 
     * 通过主键ID进行查询
     * @param : [id]
     * @return : com.garrovik.train.entity.OexWorkReportApprove
     */
    OexWorkReportApprove findOne(Serializable id);

    /** 
     * 获取所有数据
     * @param : [page, reportApprove]
     * @return : com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.garrovik.train.entity.OexWorkReportApprove>
     */
    Page<OexWorkReportApprove> getAll(Page page, OexWorkReportApprove reportApprove);

    /** 
     * 逻辑删除
     * @param : [reportApprove]
     * @return : int
     */
    int delete(OexWorkReportApprove reportApprove);

    /** 
     * 通过报告id，查询审批
     * @param : [reportId]
     * @return : java.util.List<com.garrovik.train.entity.OexWorkReportApprove>
     */
    List<OexWorkReportApprove> findByReportId(Long reportId);

}
