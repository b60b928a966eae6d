/*
 * Maps oex_permission, a menu entry with a url; parentId links entries into a tree and sort holds
 * an Integer ordering value. Unlike most sibling entities it has no creation time or delete marker
 * column.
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
 * 菜单权限表
 * </p>
 *
 */
@Data
@TableName("oex_permission")
public class OexPermission implements Serializable {

	/**
	 * Fixed serial version; altering it makes previously serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 权限名称
	 */
	@TableField("name")
	private String name;
	/**
	 * 菜单地址
	 */
	@TableField("url")
	private String url;
	/**
	 * 父级权限id（0为顶级）
	 */
	@TableField("parent_id")
	private Long parentId;
	/**
	 * 排序
	 */
	@TableField("sort")
	private Integer sort;
}
