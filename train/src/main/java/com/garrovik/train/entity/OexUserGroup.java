/*
 * Maps oex_user_group, a named user group. studentCount is not a column, so after a plain select
 * it stays null until something sets it. Membership rows live in OexStudentGroup under groupId.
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
 * 机构用户组
 * </p>
 *
 */
@Data
@TableName("oex_user_group")
public class OexUserGroup implements Serializable {

	/**
	 * Fixed serial version; studentCount, though not a column, is still written by Java
	 * serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 用户组名称
	 */
	@TableField("name")
	private String name;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

	/**
	 * 删除标记（0未删除）
	 */
	@TableField("deleted_id")
	private String deletedId;

	/**
	 * 用户组学员数
	 */
	@TableField(exist = false)
	private Integer studentCount;

}
