/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.resp.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class TrainReferencesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userMarkServiceId;

    private Long referenceMarkServiceId;

    private String userProfilePicture;

    private String referenceId;

    private String referenceName;

    private String userBrokerCode;

    private String userPhone;
}
