/*
 * Maps oex_type, a tag row whose type column groups tags by kind and whose orderNum holds a Long
 * ordering value. It has no creation time or delete marker.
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
 * 产品标签（数字课程分类）
 * </p>
 *
 */
@Data
@TableName("oex_type")
public class OexType implements Serializable {

	/**
	 * Pinned serial version; changing it breaks reading of older copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 标签名称
	 */
	@TableField("name")
	private String name;
	/**
	 * 标签类型（ONLINETRAIN）
	 */
	@TableField("type")
	private String type;
	/**
	 * 排序
	 */
	@TableField("order_num")
	private Long orderNum;
}
