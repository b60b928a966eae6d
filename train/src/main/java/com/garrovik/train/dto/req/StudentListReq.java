/*
 * Query for the students of one user group, optionally by name.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 分组详情（用户组学员列表）查询条件
 */
@Data
public class StudentListReq {
    private Long groupId;//用户组id
    private String name;//学员姓名
}
