/*
 * Maps a row of oex_exercise_check onto a Lombok data object. The row pairs an exercise id and a
 * student number with the submitted text, the review text, an attachment location string and an
 * Integer review level. Every field is a stored column, spelled as named: approvaContent and
 * approvaLevel map to approva_content and approva_level.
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
 * 练习批改
 * </p>
 *
 */
@Data
@TableName("oex_exercise_check")
public class OexExerciseCheck implements Serializable {

	/**
	 * Fixed serialization version id; keep it when adding compatible fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 练习id
	 */
	@TableField("exercise_id")
	private Long exerciseId;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 提交内容
	 */
	@TableField("submit_content")
	private String submitContent;

	/**
	 * 批改内容
	 */
	@TableField("approva_content")
	private String approvaContent;

	/**
	 * 附件地址
	 */
	@TableField("file_url")
	private String fileUrl;

	/**
	 * 批改等级
	 */
	@TableField("approva_level")
	private Integer approvaLevel;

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
