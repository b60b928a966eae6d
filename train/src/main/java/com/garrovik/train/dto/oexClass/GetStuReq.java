package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 按姓名或用户组查询学员
 */
@Data
public class GetStuReq {
    /**
     * 学员姓名
     */
    private String name;
    /**
     * 用户组id
     */
    private Long groupId;
}
