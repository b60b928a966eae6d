package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 论道课程类型（标签）
 */
@Data
public class OnlineTrainTypeDTO {

    /**
     * 类型id
     */
    private Long id;

    /**
     * 类型名称
     */
    private String name;
}
