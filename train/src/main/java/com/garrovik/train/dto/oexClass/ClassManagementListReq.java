/*
 * Carries the same four filters as ClassListReq on top of PageReq paging; any filter left unset
 * arrives as null.
 */
package com.garrovik.train.dto.oexClass;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 班级管理列表查询（分页；导出时不分页）
 */
@Data
public class ClassManagementListReq extends PageReq {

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
