/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.service.broker;

import com.entity.response.PageResp;
import com.garrovik.chaos.model.req.broker.BrokerPerformanceReq;
import com.garrovik.chaos.model.resp.broker.BrokerPerformanceResp;
import com.garrovik.chaos.model.resp.broker.MarkserviceResp;
import com.garrovik.chaos.model.resp.preinclud.OrganizationPo;

import java.math.BigDecimal;
import java.util.List;

public interface ChaosBrokerService {

    List<MarkserviceResp> selectMarkserviceByOrgNo(String orgNo);

    List<OrganizationPo> getMarkserviceByOrgNo(String orgNo);

    List<MarkserviceResp> selectAllMarkservice();

    String getBrokerFirstGoodPerformanceTime(String userId);

    PageResp<BrokerPerformanceResp> getBrokerPerformance(BrokerPerformanceReq req);

    BigDecimal getBrokerMonthTotalPrem(BrokerPerformanceReq req);
}
