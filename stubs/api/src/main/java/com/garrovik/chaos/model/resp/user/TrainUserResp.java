/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.resp.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainUserResp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String realName;

    private String mobile;

    private String orgNo;

    private String brokerCode;

    private Integer currentPage;

    private Integer pageSize;
}
