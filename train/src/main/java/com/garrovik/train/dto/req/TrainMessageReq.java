/*
 * Paged query for one user's messages, where userId picks whose messages are listed.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 用户消息列表查询参数
 */
@Data
public class TrainMessageReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private String userId;
}
