/*
 * Filters for the paged make-up sign-in list, on top of PageReq paging; every filter is a wrapper
 * type, so an omitted one is null.
 */
package com.garrovik.train.dto.oexClass;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 补卡申请列表查询（分页）
 */
@Data
public class ApplyClockinReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 培训班id
     */
    private Long classId;
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 学员姓名
     */
    private String name;
    /**
     * 审批结果
     */
    private Integer signInApplicationResult;
}
