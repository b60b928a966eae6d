package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 添加论道课学习足迹参数
 */
@Data
public class OnlineTracksReq {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 论道课程id
     */
    private Long onlineTrainId;

    /**
     * 观看时长（秒）
     */
    private Integer viewTime;

    /**
     * 是否学完 0学习中 1已学完
     */
    private Integer finish;
}
