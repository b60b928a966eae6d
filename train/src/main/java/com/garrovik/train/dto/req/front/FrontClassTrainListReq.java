package com.garrovik.train.dto.req.front;

import lombok.Data;

/**
 * 班级详情 培训课程列表（前端）
 */
@Data
public class FrontClassTrainListReq {

    // 班级id
    private Long classId;

    // 用户id
    private String userId;
}
