/*
 * MyBatis-Plus entity for table oex_class_comment, one comment on a class per row. Top-level
 * comments and replies share the table. rootId is 0 for a first comment and otherwise holds the id
 * of the comment the reply belongs to, so a thread can be rebuilt by grouping rows on rootId.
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
 * 培训班评论
 * </p>
 *
 */
@Data
@TableName("oex_class_comment")
public class OexClassComment implements Serializable {

	/**
	 * An explicit version id, so Java serialization does not compute a new one after a compatible
	 * field change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 培训班id
	 */
	@TableField("class_id")
	private Long classId;

	/**
	 * 根评论id（0为首条评论）
	 */
	@TableField("root_id")
	private Long rootId;

	/**
	 * 评论人用户id
	 */
	@TableField("user_id")
	private String userId;

	/**
	 * 评论内容
	 */
	@TableField("comment")
	private String comment;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

}
