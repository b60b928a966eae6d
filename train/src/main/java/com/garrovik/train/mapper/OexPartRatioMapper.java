/*
 * Looks up a part ratio by org number and time, and serves broker performance queries.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.github.pagehelper.Page;
import com.garrovik.chaos.model.req.broker.BrokerPerformanceReq;
import com.garrovik.chaos.model.resp.broker.BrokerPerformanceResp;
import com.garrovik.train.entity.OexPartRatio;

public interface OexPartRatioMapper extends BaseMapper<OexPartRatio> {
    OexPartRatio selectByOrgNoAndTime(OexPartRatio ratio);

    String getBrokerFirstGoodPerformanceTime();

    /**
     * Returns PageHelper's Page, which paginates only if a page was started on the calling thread
     * before this call.
     */
    Page<BrokerPerformanceResp> getBrokerPerformance(BrokerPerformanceReq brokerPerformanceReq);
}
