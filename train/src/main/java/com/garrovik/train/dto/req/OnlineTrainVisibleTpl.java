package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 线上培训可见/收费模板中的可见对象
 */
@Data
public class OnlineTrainVisibleTpl {
    // 线上培训id
    private Long onlineTrainId;
    // 模板类型(0本机构/1其他机构)
    private Integer tplType;
    // 用户类型
    private Integer userType;
    // 机构号
    private String orgNo;
    // 归属机构id
    private Long markserviceId;
    // 用户组id
    private Long groupId;
}
