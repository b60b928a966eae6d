/*
 * Filters for the paged manager list, with paging fields inherited from PageReq; each filter is a
 * wrapper type, so an unset one arrives as null.
 */
package com.garrovik.train.dto.manage;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 管理人员列表查询条件
 */
@Data
public class ManageUserReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 分公司机构号
     */
    private String orgNo;

    /**
     * 角色
     */
    private Long role;
}
