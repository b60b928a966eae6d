/*
 * Filter shared by the online course overview list and its download, by course name and category.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 线上课程数据概览查询(列表与下载共用)
 */
@Data
public class OnlineTrainOverviewReq extends PageReq {

    private static final long serialVersionUID = 1L;

    // 课程名称(模糊查询)
    private String name;
    // 课程分类id
    private Long typeId;
}
