/*
 * Maps a row of oex_exam_student onto a Lombok data object. The row links an exam id to a student
 * number and keeps a stored student name, creator, creation time and a string deletion marker. The
 * two exist = false fields, usergroupName and mkServiceName, are excluded from generated SQL and
 * stay null unless code sets them.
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
 * 考试学员关联
 * </p>
 *
 */
@Data
@TableName("oex_exam_student")
public class OexExamStudent implements Serializable {

	/**
	 * Fixed serialization version id; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 考试id
	 */
	@TableField("exam_id")
	private Long examId;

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
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

	/**
	 * 用户组名称
	 */
	@TableField(exist = false)
	private String usergroupName;

	/**
	 * 批改服务队名称
	 */
	@TableField(exist = false)
	private String mkServiceName;

}
