/*
 * Request holder that pairs a user id and an online course id with the URI to redirect to after
 * login.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 直播课程查询直播路径参数
 */
@Data
public class LiveBroadcastDTO {

    private String userId;

    private Long onlineTrainId;

    private String redirectUri;//登录后跳转的直播地址
}
