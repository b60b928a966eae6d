/*
 * Maps a row of oex_homework_check onto a Lombok data object recording one submission. It holds
 * the homework id, the homework-student mapping row id, an Integer status, submitted text, an
 * attachment location string, submit and check times, creator, creation time and a string deletion
 * marker. The four exist = false fields (checkMappingList of OexHomeworkStuCheckMapping, name,
 * brokerCode, photo) are excluded from generated SQL. Status and the two timestamps are separate
 * columns, so code that changes status must set the matching time itself; nothing here keeps them
 * in step.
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
 * 作业提交及批改记录
 * </p>
 *
 */
@Data
@TableName("oex_homework_check")
public class OexHomeworkCheck implements Serializable {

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
	 * 作业学员关联id
	 */
	@TableField("homework_mapping_id")
	private Long homeworkMappingId;

	/**
	 * 状态 0未提交 1已提交 2已批改
	 */
	@TableField("status")
	private Integer status;

	/**
	 * 提交内容
	 */
	@TableField("submit_content")
	private String submitContent;

	/**
	 * 附件地址
	 */
	@TableField("file_url")
	private String fileUrl;

	/**
	 * 提交时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("submit_time")
	private Date submitTime;

	/**
	 * 批改时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("check_time")
	private Date checkTime;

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
	 * 各项作业内容的提交
	 */
	@TableField(exist = false)
	private List<OexHomeworkStuCheckMapping> checkMappingList;

	/**
	 * 学员姓名
	 */
	@TableField(exist = false)
	private String name;

	/**
	 * 工号
	 */
	@TableField(exist = false)
	private String brokerCode;

	/**
	 * 头像
	 */
	@TableField(exist = false)
	private String photo;

}
