/*
 * Maps a row of oex_homework_content_mapping onto a Lombok data object: a link from one homework
 * id to one content id, with a string deletion marker. A homework gets several content items
 * through several such rows.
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
 * 作业内容关联
 * </p>
 *
 */
@Data
@TableName("oex_homework_content_mapping")
public class OexHomeworkContentMapping implements Serializable {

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
	 * 作业内容id
	 */
	@TableField("content_id")
	private Long contentId;

	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

}
