/*
 * MyBatis-Plus entity for table oex_course_study: a study record linking a student number and name
 * to a course and one of its chapters. The student's department name and position are stored in
 * the record itself. startStudyTime and endStudyTime bound the session, and both serialize as
 * yyyy-MM-dd HH:mm:ss in GMT+8. execution, the progress value, is a String, so comparing progress
 * needs parsing rather than numeric ordering.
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
 * 课程学习记录表
 * </p>
 *
 */
@Data
@TableName("oex_course_study")
public class OexCourseStudy implements Serializable {

	/**
	 * Fixed serialVersionUID for Java serialization of study records.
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
	 * 章节id
	 */
	@TableField("chapter_id")
	private Long chapterId;
	/**
	 * 部门名称
	 */
	@TableField("dept_name")
	private String deptName;
	/**
	 * 职位
	 */
	@TableField("position")
	private String position;
	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;
	/**
	 * 学员姓名
	 */
	@TableField("student_name")
	private String studentName;
	/**
	 * 开始学习时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("start_study_time")
	private Date startStudyTime;
	/**
	 * 结束学习时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("end_study_time")
	private Date endStudyTime;
	/**
	 * 学习进度
	 */
	@TableField("execution")
	private String execution;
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
