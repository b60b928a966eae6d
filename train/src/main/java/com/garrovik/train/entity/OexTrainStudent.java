/*
 * Maps oex_train_student, which enrolls a student by studentNumber in a training through trainId
 * and records a pass result. currentPage and pageSize are not columns; they let the same object
 * carry paging input. An instance built from JSON that omits them keeps 1 and 10, because Jackson
 * sets only the properties present in the input. Lombok equals and hashCode include these two
 * fields as well.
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
 * 培训学员
 * </p>
 *
 */
@Data
@TableName("oex_train_student")
public class OexTrainStudent implements Serializable {

	/**
	 * Pinned serial version; the paging fields are still written by Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 培训课程id
	 */
	@TableField("train_id")
	private Long trainId;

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
	 * 是否结业通过（0不通过 1通过 2待评审）
	 */
	@TableField("is_pass")
	private Integer isPass;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

	/**
	 * 当前页
	 */
	@TableField(exist = false)
	private Integer currentPage = 1;

	/**
	 * 每页条数
	 */
	@TableField(exist = false)
	private Integer pageSize = 10;

}
