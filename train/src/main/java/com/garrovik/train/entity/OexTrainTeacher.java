/*
 * Maps oex_train_teacher, a link row pairing a teacher id with a training id, so a training can
 * list many teachers and a teacher can appear in many trainings. It has a creation time written in
 * GMT+8 but no delete marker.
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
 * 培训课程讲师关联表
 * </p>
 *
 */
@Data
@TableName("oex_train_teacher")
public class OexTrainTeacher implements Serializable {

	/**
	 * Pinned serial version; altering it breaks reading of older copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 讲师id
	 */
	@TableField("teacher_id")
	private Long teacherId;
	/**
	 * 培训课程id
	 */
	@TableField("train_id")
	private Long trainId;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
}
