/*
 * Paged query for the KPI report's training figures, narrowed by one organization code.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 资教KPI报表 培训情况查询参数
 */
@Data
public class CourseInfoReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 机构编码
     */
    private String orgNo;
}
