package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 培训结束后团队未签到情况（发给服务主管）
 */
@Data
public class UnSignStudent {

    /**
     * 服务主管用户id
     */
    private String userId;

    /**
     * 培训名称
     */
    private String title;

    /**
     * 团队参训人数
     */
    private Integer studentnums;

    /**
     * 未签到人数
     */
    private Integer unsign;
}
