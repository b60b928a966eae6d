/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.resp.preinclud;

import lombok.Data;

import java.io.Serializable;

@Data
public class OrganizationPo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String orgNo;

    private String orgName;
}
