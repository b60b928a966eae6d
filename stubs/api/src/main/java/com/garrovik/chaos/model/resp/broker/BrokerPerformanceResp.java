/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.resp.broker;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class BrokerPerformanceResp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String brokerCode;

    private String realName;

    private String orgNo;

    private BigDecimal prem;
}
