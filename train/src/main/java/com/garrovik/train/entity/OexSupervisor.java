/*
 * Maps one row of oex_supervisor, a head-teacher record with two separate String identifiers,
 * userId and appUserId, alongside the branch organization number and name and the parent
 * organization number. Its Long id has the same type as OexTrainProgram.supervisorId. createTime
 * serializes as yyyy-MM-dd HH:mm:ss in GMT+8, and deletedId is a String marker.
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
 * 班主任
 * </p>
 *
 */
@Data
@TableName("oex_supervisor")
public class OexSupervisor implements Serializable {

	/**
	 * Pinned serial version; altering it makes copies written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 用户id
	 */
	@TableField("user_id")
	private String userId;
	/**
	 * app用户id
	 */
	@TableField("app_user_id")
	private String appUserId;
	/**
	 * 姓名
	 */
	@TableField("name")
	private String name;
	/**
	 * 性别
	 */
	@TableField("sex")
	private String sex;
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
	 * 分公司机构名称
	 */
	@TableField("org_name")
	private String orgName;
	/**
	 * 上级机构号
	 */
	@TableField("parent_org_no")
	private String parentOrgNo;
	/**
	 * 创建人
	 */
	@TableField("create_by")
	private String createBy;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;
}
