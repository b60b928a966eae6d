/*
 * Maps a row of oex_manage_user onto a Lombok data object holding a name, gender, mobile, an
 * organisation number and its parent's, a Long role id, a Long supervisor id and a creation time.
 * Several sibling entities keep the deletion marker as a String, but deletedId here is a Long, so
 * query conditions on it take numeric values rather than strings.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 管理人员表
 * </p>
 *
 */
@Data
@TableName("oex_manage_user")
public class OexManageUser implements Serializable {

	/**
	 * Fixed serialization version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 姓名
	 */
	@TableField("name")
	private String name;
	/**
	 * 性别
	 */
	@TableField("gender")
	private String gender;
	/**
	 * 手机号
	 */
	@TableField("mobile")
	private String mobile;
	/**
	 * 分公司机构号
	 */
	@TableField("org_no")
	private String orgNo;
	/**
	 * 上级机构号
	 */
	@TableField("parent_org_no")
	private String parentOrgNo;
	/**
	 * 角色（oex_manage_role.id，见ManageRoleEnum）
	 */
	@TableField("role")
	private Long role;
	/**
	 * 班主任id
	 */
	@TableField("supervisor_id")
	private Long supervisorId;
	/**
	 * 删除标记（0未删除，删除后为本条id）
	 */
	@TableField("deleted_id")
	private Long deletedId;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
}
