/*
 * MyBatis-Plus entity for table oex_exam_item: one answer option of the question given by
 * questionId. A question with four options has four rows that share the questionId and differ in
 * their type letter. type is a String and content holds the option text.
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
 * 题目选项
 * </p>
 *
 */
@Data
@TableName("oex_exam_item")
public class OexExamItem implements Serializable {

	/**
	 * Explicit version id for Java serialization of option rows.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 题目id
	 */
	@TableField("question_id")
	private Long questionId;

	/**
	 * 选项序号 A-H
	 */
	@TableField("type")
	private String type;

	/**
	 * 选项内容
	 */
	@TableField("content")
	private String content;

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
