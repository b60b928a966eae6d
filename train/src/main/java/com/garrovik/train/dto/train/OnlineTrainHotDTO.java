package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.List;

/**
 * 热门课程列表项
 */
@Data
public class OnlineTrainHotDTO {
    // 热门记录id(删除、排序用)
    private Long id;
    // 线上培训id
    private Long onlineTrainId;
    // 课程名称
    private String name;
    // 课程分类名称
    private List<String> types;
    // 标题
    private String title;
    // 封面地址
    private String coverUrl;
    // 排序
    private Long orderNum;
}
