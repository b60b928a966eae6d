package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexWorkReport;

/**
 * 学习周报
 */
public interface OexWorkReportMapper extends BaseMapper<OexWorkReport> {

    /**
     * 撤销提交
     * @param id 周报id
     * @return 更新条数
     */
    int cancelSubmit(Long id);
}
