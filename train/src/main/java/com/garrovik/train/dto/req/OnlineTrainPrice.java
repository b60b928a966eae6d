package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 模板下的成员及其价格
 */
@Data
public class OnlineTrainPrice {
    // 用户类型
    private Integer userType;
    // 机构号
    private String orgNo;
    // 归属机构id
    private Long markserviceId;
    // 价格
    private Double price;
}
