package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 修改培训类型参数
 */
@Data
public class TrainTypeUpdateReq {

    /**
     * 类型id
     */
    private String id;

    /**
     * 类型名称
     */
    private String name;
}
