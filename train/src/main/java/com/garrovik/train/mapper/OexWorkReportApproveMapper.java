package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexWorkReportApprove;

import java.util.List;

/**
 * 周报审批统计
 */
public interface OexWorkReportApproveMapper extends BaseMapper<OexWorkReportApprove> {

    /**
     * 根据学生当前的周报id
     * @param reportId 周报id
     * @return 周报审批统计对象
     */
    List<OexWorkReportApprove> findByReportId(Long reportId);

    /**
     * 查询当前审批用户是否已经审批过
     * @param approve 统计对象
     * @return 周报审批统计对象
     */
    OexWorkReportApprove selectByReportIdAndApprover(OexWorkReportApprove approve);
}
