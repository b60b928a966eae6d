/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.req.broker;

import com.entity.request.PageReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BrokerPerformanceReq extends PageReq {

    private static final long serialVersionUID = 1L;

    private String startTime;

    private String endTime;
}
