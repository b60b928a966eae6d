package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级详情（前端）入参
 */
@Data
public class ClassDetailReq {
    /**
     * 班级id
     */
    private Long classId;
    /**
     * 用户id
     */
    private String userId;
}
