/*
 * MyBatis-Plus entity for table oex_community_question: a question asked in a class, tied to that
 * class by classId. types is a free String rather than an enum or number. createUserId holds the
 * asker's user id as a String, like the userId fields elsewhere.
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
 * 班级问答问题
 * </p>
 *
 */
@Data
@TableName("oex_community_question")
public class OexCommunityQuestion implements Serializable {

	/**
	 * Fixed version id for Java serialization of this entity.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 培训班id
	 */
	@TableField("class_id")
	private Long classId;

	/**
	 * 问题内容
	 */
	@TableField("question")
	private String question;

	/**
	 * 问题类型
	 */
	@TableField("types")
	private String types;

	/**
	 * 提问人用户id
	 */
	@TableField("create_user_id")
	private String createUserId;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

}
