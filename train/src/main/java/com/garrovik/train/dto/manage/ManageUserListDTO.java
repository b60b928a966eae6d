package com.garrovik.train.dto.manage;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 管理人员列表、详情，由 OexManageUserMapper 的查询填充
 */
@Data
public class ManageUserListDTO {

    /**
     * 主键
     */
    private Long id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private String gender;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 分公司机构号
     */
    private String orgNo;

    /**
     * 上级机构号
     */
    private String parentOrgNo;

    /**
     * 角色
     */
    private Long role;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 班主任id
     */
    private Long supervisorId;

    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
