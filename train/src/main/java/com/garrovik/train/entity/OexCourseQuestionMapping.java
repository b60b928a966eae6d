/*
 * MyBatis-Plus join entity for table oex_course_question_mapping, one course-to-question link per
 * row. A course with ten questions has ten rows sharing its courseId. Unlike the class homework
 * mapping, it has no deletion marker column.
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
 * 课程题目关联
 * </p>
 *
 */
@Data
@TableName("oex_course_question_mapping")
public class OexCourseQuestionMapping implements Serializable {

	/**
	 * Fixed version id, so serialized mapping rows stay readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 课程id
	 */
	@TableField("course_id")
	private Long courseId;

	/**
	 * 题目id
	 */
	@TableField("question_id")
	private Long questionId;

}
