package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 补卡申请
 */
@Data
public class SignInApplication {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 申请原因
     */
    private String reason;
}
