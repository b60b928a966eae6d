package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 新增培训类型参数
 */
@Data
public class TrainTypeAddReq {

    /**
     * 类型名称
     */
    private String name;
}
