/*
 * Maps oex_train_type, a named training category whose Long id is what OexTrainProgram.trainType
 * holds as a String. It carries a creation time written in GMT+8 and a String deletedId marker.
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
 * 培训类别
 * </p>
 *
 */
@Data
@TableName("oex_train_type")
public class OexTrainType implements Serializable {

	/**
	 * Fixed serial version; changing it invalidates earlier serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 类别名称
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
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;
}
