/*
 * Maps a row of oex_exam_subject onto a Lombok data object: a name and description, a category id
 * held as a plain Long, plus creator and creation time. It has no deletion marker and no exist =
 * false fields, so generated SQL reads and writes every field.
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
 * 考试科目
 * </p>
 *
 */
@Data
@TableName("oex_exam_subject")
public class OexExamSubject implements Serializable {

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
	 * 科目名称
	 */
	@TableField("name")
	private String name;

	/**
	 * 分类id
	 */
	@TableField("category_id")
	private Long categoryId;

	/**
	 * 科目描述
	 */
	@TableField("description")
	private String description;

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

}
