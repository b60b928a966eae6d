/*
 * MyBatis-Plus entity for table oex_course_chapters: one chapter of the course given by courseId.
 * A chapter holds at most five file addresses, in the fixed columns file_url and file_url1 to
 * file_url4, so a sixth would need a new column and field. chapterDuration is stored as a String,
 * so any arithmetic on it needs parsing first.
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
 * 课程章节表
 * </p>
 *
 */
@Data
@TableName("oex_course_chapters")
public class OexCourseChapters implements Serializable {

	/**
	 * A fixed serialVersionUID, so a compatible field change does not invalidate serialized
	 * copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 课程id
	 */
	@TableField("course_id")
	private Long courseId;
	/**
	 * 章节名称
	 */
	@TableField("chapter_name")
	private String chapterName;
	/**
	 * 章节时长
	 */
	@TableField("chapter_duration")
	private String chapterDuration;
	/**
	 * 章节文件地址
	 */
	@TableField("file_url")
	private String fileUrl;
	/**
	 * 章节文件地址1
	 */
	@TableField("file_url1")
	private String fileUrl1;
	/**
	 * 章节文件地址2
	 */
	@TableField("file_url2")
	private String fileUrl2;
	/**
	 * 章节文件地址3
	 */
	@TableField("file_url3")
	private String fileUrl3;
	/**
	 * 章节文件地址4
	 */
	@TableField("file_url4")
	private String fileUrl4;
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
