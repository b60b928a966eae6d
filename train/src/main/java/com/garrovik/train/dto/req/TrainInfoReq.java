package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 训练营下的培训列表查询参数
 */
@Data
public class TrainInfoReq {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 培训类型id
     */
    private String trainTypeId;
}
