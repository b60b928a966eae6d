package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 新增热门课程
 */
@Data
public class OnlineTrainHotReq {
    // 线上培训id(不是热门记录id)
    private Long id;
    // 标题
    private String title;
    // 封面地址
    private String coverUrl;
}
