/*
 * Paged filter for the training plan list by title, publish state (0 unpublished, 1 published),
 * organization, and the supervisor by id or by name.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 培训计划列表查询参数
 */
@Data
public class TrainListReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 培训名称
     */
    private String title;

    /**
     * 是否发布 0未发布 1已发布
     */
    private Integer publishState;

    /**
     * 培训机构
     */
    private String orgNo;

    /**
     * 培训负责人id
     */
    private Long supervisorId;

    /**
     * 培训负责人
     */
    private String supervisorName;
}
