/*
 * Maps oex_student_group, linking a user group id to a student by studentNumber. deletedId is a
 * Long here, while most sibling entities hold it as a String, so code setting it passes a Long
 * such as 0L.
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
 * 学员用户组关联
 * </p>
 *
 */
@Data
@TableName("oex_student_group")
public class OexStudentGroup implements Serializable {

	/**
	 * Fixed serial version; changing it breaks reading of earlier serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 用户组id
	 */
	@TableField("group_id")
	private Long groupId;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 删除标记（0未删除）
	 */
	@TableField("deleted_id")
	private Long deletedId;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

}
