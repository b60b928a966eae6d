/*
 * Element type of both OnlineTrainReq's visibleTpl and chargeTpl lists, grouping one rule's way
 * code, target groups, org and user types, org lists, service entries, isFree flag and price.
 */
package com.garrovik.train.dto.req;

import com.garrovik.train.dto.req.front.OrgEntity;
import com.garrovik.train.entity.OexUserGroup;
import lombok.Data;

import java.util.List;

@Data
public class OnlineTrainVisible {

    private Integer way;

    private List<OexUserGroup> group;

    private List<Integer> orgType;

    private List<Integer> userTypeList;

    private String userOrgStr;

    private List<OrgEntity> ourOrgs;

    private List<OrgEntity> otherOrgs;

    private List<MarkserviceInfo> markService;

    private Integer isFree;

    private Double price;
}
