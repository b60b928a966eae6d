/*
 * Lombok data holder for an online training's charge settings: the way, organisation type and
 * names, owning mark service, department, free flag, price and user organisation types.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

//在线培训收费
@Data
public class OnlineTrainChargeResp {
    private Long onlineTrainId;
    private Integer way;
    private Integer orgType;
    private String ourOrg;
    private String otherOrg;
    //归属机构
    private String markservice;
    //部门／营业部
    private String groups;
    //是否收费标识
    private Integer isFree;
    //价格
    private Double price;
    //机构用户类型
    private String userOrgStr;

}
