/*
 * Lombok @Data holder with id, name, cover thumbnail and a Long deleteState flag.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 前台 按名称查询论道课程（既是请求体也是结果行）
 */
@Data
public class FrontOnlineTrainSimpleDTO {

    private Long id;

    private String name;

    private String thumbnail;//封面

    private Long deleteState;//删除标记
}
