/*
 * Paged class-list filters extending PageReq; the four filters are wrapper types, so an omitted
 * one is null.
 */
package com.garrovik.train.dto.oexClass;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 培训班列表查询（分页）
 */
@Data
public class ClassListReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 培训班名称
     */
    private String name;
    /**
     * 培训类型
     */
    private Long typeId;
    /**
     * 开班机构号
     */
    private String orgNo;
    /**
     * 培训状态（1未开始 2进行中 3已结束）
     */
    private Integer state;
}
