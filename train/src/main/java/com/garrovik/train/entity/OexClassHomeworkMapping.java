/*
 * Join-table entity for oex_class_homework_mapping. Each row links one class id to one homework id
 * under an auto-increment key, so a class with three homeworks has three rows. deletedId is a
 * String marker column, not a boolean.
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
 * 班级作业关联
 * </p>
 *
 */
@Data
@TableName("oex_class_homework_mapping")
public class OexClassHomeworkMapping implements Serializable {

	/**
	 * Fixed serialVersionUID for Serializable; change it only when a field change breaks the
	 * serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 班级id
	 */
	@TableField("class_id")
	private Long classId;

	/**
	 * 作业id
	 */
	@TableField("homework_id")
	private Long homeworkId;

	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

}
