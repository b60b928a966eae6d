/*
 * Maps a row of oex_homework_student_mapping, which stores only a homework id and a student
 * number, onto a Lombok data object. Every other field is exist = false: mobile, status, submit
 * and reply times, the OexHomeworkContent list, title, course id and name, and publish status.
 * MyBatis-Plus skips these in generated SQL, so one object can carry a student's view of an
 * assignment once code or a custom result mapping fills them. When the object is saved through
 * insert or update, only id, homeworkId and studentNumber reach the table.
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
import java.util.List;

/**
 * <p>
 * 作业学员关联
 * </p>
 *
 */
@Data
@TableName("oex_homework_student_mapping")
public class OexHomeWorkStudentMapping implements Serializable {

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
	 * 作业id
	 */
	@TableField("homework_id")
	private Long homeworkId;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 手机号
	 */
	@TableField(exist = false)
	private String mobile;

	/**
	 * 作业状态
	 */
	@TableField(exist = false)
	private Integer status;

	/**
	 * 提交时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField(exist = false)
	private Date submitTime;

	/**
	 * 批改时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField(exist = false)
	private Date replyTime;

	/**
	 * 作业内容
	 */
	@TableField(exist = false)
	private List<OexHomeworkContent> homeworkContents;

	/**
	 * 作业标题
	 */
	@TableField(exist = false)
	private String oexHomeworkTitle;

	/**
	 * 课程id
	 */
	@TableField(exist = false)
	private Long courseId;

	/**
	 * 课程名称
	 */
	@TableField(exist = false)
	private String courseName;

	/**
	 * 作业发布状态
	 */
	@TableField(exist = false)
	private Integer publishStatus;

}
