/*
 * MyBatis-Plus entity for table oex_course_info, the base row of a course: name, category,
 * credits, teacher and teacher points, tags, mode and like count. chapters is a stored column, not
 * derived from oex_course_chapters rows, so it must be updated alongside them. courseTags is one
 * String holding all tags. categoryName is exist = false: table operations neither read nor write
 * it, so it is null unless a join or service code sets it.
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
 * 课程基本信息表
 * </p>
 *
 */
@Data
@TableName("oex_course_info")
public class OexCourseInfo implements Serializable {

	/**
	 * Explicit serialVersionUID for Java serialization of course rows.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 课程名称
	 */
	@TableField("name")
	private String name;
	/**
	 * 课程分类id
	 */
	@TableField("category_id")
	private Long categoryId;
	/**
	 * 章节数
	 */
	@TableField("chapters")
	private Integer chapters;
	/**
	 * 课程学分
	 */
	@TableField("course_credit")
	private Integer courseCredit;
	/**
	 * 讲师id
	 */
	@TableField("teacher_id")
	private Long teacherId;
	/**
	 * 讲师积分
	 */
	@TableField("teacher_integral")
	private Integer teacherIntegral;
	/**
	 * 课程标签
	 */
	@TableField("course_tags")
	private String courseTags;
	/**
	 * 课程模式
	 */
	@TableField("course_model")
	private String courseModel;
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
	/**
	 * 点赞数
	 */
	@TableField("thumbs_up")
	private Long thumbsUp;
	/**
	 * 课程分类名称
	 */
	@TableField(exist = false)
	private String categoryName;
}
