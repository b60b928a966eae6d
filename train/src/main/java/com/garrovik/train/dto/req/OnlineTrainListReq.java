/*
 * Filter for the cloud training list, whose paging fields come from PageReq while the list itself
 * is paged in memory.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 云培训列表查询(内存分页)
 */
@Data
public class OnlineTrainListReq extends PageReq {

    private static final long serialVersionUID = 1L;

    // 课程名称(模糊查询)
    private String name;
    // 课程分类id
    private Long typeId;
    // 发布状态
    private Integer publishState;
}
