/*
 * Maps a row of oex_follow_teacher onto a Lombok data object linking a follower's string user id,
 * an optional student number and a teacher's Long id. The class has no timestamp, deletion marker
 * or uniqueness rule, so nothing here stops two identical follow rows.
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
 * 讲师关注表
 * </p>
 *
 */
@Data
@TableName("oex_follow_teacher")
public class OexFollowTeacher implements Serializable {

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
	 * 关注人用户id
	 */
	@TableField("user_id")
	private String userId;
	/**
	 * 关注人学员编号（讲师关注时为空）
	 */
	@TableField("student_number")
	private String studentNumber;
	/**
	 * 被关注讲师id
	 */
	@TableField("teacher_id")
	private Long teacherId;
}
