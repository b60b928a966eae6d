package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 前台 培训签到用户（按培训id归集）
 */
@Data
public class TrainSignInfo {

    private Long trainId;

    private String userId;

    private String name;

    private String profilePicture;//头像（无则默认头像）

    private Integer signState;//签到状态 0=未签到 1=已签到
}
