/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.model.resp.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class KpiUserLevelTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    /** brokers among the users who kept their level */
    private Integer keep;

    /** brokers among the users who were promoted */
    private Integer promotion;

    /** brokers among the users who were demoted */
    private Integer demotion;

    /** users who have become brokers */
    private Integer partnerNum;

    /** partnerNum over the users, as a percentage ("40%") */
    private String translationRate;
}
