/*
 * Maps oex_student_credit, the credit one student earns in one class. It is keyed by studentNumber
 * and classId rather than by the student's numeric id. credit is an Integer, so it can be null.
 * Jackson writes createTime in GMT+8.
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
 * 学员班级学分
 * </p>
 *
 */
@Data
@TableName("oex_student_credit")
public class OexStudentCredit implements Serializable {

	/**
	 * Fixed serial version; changing it invalidates copies serialized before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 培训班id
	 */
	@TableField("class_id")
	private Long classId;

	/**
	 * 学分（班级结束后结算，未结算为空）
	 */
	@TableField("credit")
	private Integer credit;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

}
