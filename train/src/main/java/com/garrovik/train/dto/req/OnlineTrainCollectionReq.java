package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 收藏论道课程参数
 */
@Data
public class OnlineTrainCollectionReq {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 论道课程id
     */
    private Long onlineTrainId;
}
