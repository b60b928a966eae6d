/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class ChaosUserDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String orgNo;

    private String brokerCode;

    private String realName;

    private String nickName;

    private String mobile;

    private String profilePicture;

    private String parentUserId;
}
