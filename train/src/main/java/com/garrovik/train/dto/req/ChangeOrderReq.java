/*
 * Request holding two ids with their order numbers; Lombok @Data generates accessors.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

@Data
public class ChangeOrderReq {
    private Long fromId;
    private Long toId;
    private Long fromOrderNum;
    private Long toOrderNum;
}
