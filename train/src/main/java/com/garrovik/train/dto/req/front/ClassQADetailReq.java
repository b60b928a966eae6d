package com.garrovik.train.dto.req.front;

import lombok.Data;

/**
 * 班级问答详情
 */
@Data
public class ClassQADetailReq {

    // 问题id
    private Long id;

    // 当前用户id
    private String userId;
}
