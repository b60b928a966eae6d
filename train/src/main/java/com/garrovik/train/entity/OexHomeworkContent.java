/*
 * Maps a row of oex_homework_content onto a Lombok data object: one content item with its text, an
 * Integer submission-way code, creator, creation time and a string deletion marker. The item holds
 * no homework id; it is tied to a homework through OexHomeworkContentMapping rows.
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
 * 作业内容
 * </p>
 *
 */
@Data
@TableName("oex_homework_content")
public class OexHomeworkContent implements Serializable {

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
	 * 作业内容
	 */
	@TableField("content")
	private String content;

	/**
	 * 提交方式 0纯文本 1图片或视频 2文本+图片或视频
	 */
	@TableField("way")
	private Integer way;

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

}
