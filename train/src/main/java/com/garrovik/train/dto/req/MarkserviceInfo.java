/*
 * Lombok data holder pairing a mark service id and name with an organisation number and name.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

@Data
public class MarkserviceInfo {

    private Long markServiceId;
    private String markServiceName;
    private String orgNo;
    private String orgName;
}
