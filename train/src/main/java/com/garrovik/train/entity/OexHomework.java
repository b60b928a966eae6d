/*
 * Maps a row of oex_homework onto a Lombok data object holding a title, course and class ids, an
 * Integer publish status, creator, a string deletion marker, and start, end, publish and creation
 * times. Each time field carries two formats. Jackson uses yyyy-MM-dd HH:mm:ss in GMT+8 for JSON
 * bodies, while Spring's DateTimeFormat applies the same pattern when binding request parameters
 * or form fields. That binding names no zone, so it follows the server default. The six exist =
 * false fields (homeworkContents, courseName, submitCount, checkCount, duration, wayStr) are
 * skipped by generated SQL and hold values only when set in code.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 作业
 * </p>
 *
 */
@Data
@TableName("oex_homework")
public class OexHomework implements Serializable {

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
	 * 作业标题
	 */
	@TableField("title")
	private String title;

	/**
	 * 课程id
	 */
	@TableField("course_id")
	private Long courseId;

	/**
	 * 班级id
	 */
	@TableField("class_id")
	private Long classId;

	/**
	 * 作业开始时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("start_time")
	private Date startTime;

	/**
	 * 作业结束时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("end_time")
	private Date endTime;

	/**
	 * 发布时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("publish_time")
	private Date publishTime;

	/**
	 * 发布状态 1已发布
	 */
	@TableField("status")
	private Integer status;

	/**
	 * 创建人
	 */
	@TableField("create_by")
	private String createBy;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField("create_time")
	private Date createTime;

	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

	/**
	 * 作业内容
	 */
	@TableField(exist = false)
	private List<OexHomeworkContent> homeworkContents;

	/**
	 * 课程名称
	 */
	@TableField(exist = false)
	private String courseName;

	/**
	 * 提交人数
	 */
	@TableField(exist = false)
	private Integer submitCount;

	/**
	 * 批改人数
	 */
	@TableField(exist = false)
	private Integer checkCount;

	/**
	 * 作业时间段
	 */
	@TableField(exist = false)
	private String duration;

	/**
	 * 作业方式
	 */
	@TableField(exist = false)
	private String wayStr;

}
