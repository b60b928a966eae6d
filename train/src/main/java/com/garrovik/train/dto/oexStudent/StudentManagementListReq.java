/*
 * Paged filter for listing training users, where each field is an optional criterion added to the
 * paging parameters inherited from PageReq.
 */
package com.garrovik.train.dto.oexStudent;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 培训用户列表查询（分页）
 */
@Data
public class StudentManagementListReq extends PageReq {

    /**
     * Fixed serialization version for this request type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学员姓名
     */
    private String name;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 工号
     */
    private String brokerCode;
    /**
     * 机构号（匹配机构或上级机构）
     */
    private String orgNo;
    /**
     * 营服id
     */
    private Long markServiceId;
    /**
     * 用户组id
     */
    private Long groupId;
}
