/*
 * Stand-in for outside code: the Dubbo API of the oceanus service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.oceanus.model.resp.channel;

import lombok.Data;

import java.io.Serializable;

@Data
public class OceanusOrganizationResp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgNo;

    private String orgName;
}
