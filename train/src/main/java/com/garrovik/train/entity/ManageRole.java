/*
 * MyBatis-Plus entity for table oex_manage_role. Each row is a role: the auto-increment id is the
 * value stored as a user's role, and name is its label.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 管理人员角色表
 * </p>
 *
 */
@Data
@TableName("oex_manage_role")
public class ManageRole implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances survive recompilation as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 角色id（即OexManageUser.role）
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 角色名称
	 */
	@TableField("name")
	private String name;
}
