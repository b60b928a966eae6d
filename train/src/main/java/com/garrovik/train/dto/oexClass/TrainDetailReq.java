package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 课程详情（前端）入参
 */
@Data
public class TrainDetailReq {
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 用户id
     */
    private String userId;
}
