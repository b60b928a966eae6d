/*
 * Maps a row of oex_messages onto a Lombok data object: a recipient's string user id, content, a
 * jump target, an extra content string and an Integer code for that content's type. The field
 * user_id keeps its column spelling, so Lombok generates getUser_id and setUser_id. Jackson
 * therefore reads and writes it under the property name user_id.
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
 * 站内信
 * </p>
 *
 */
@Data
@TableName("oex_messages")
public class OexMessages implements Serializable {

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
	 * 接收用户id
	 */
	@TableField("user_id")
	private String user_id;
	/**
	 * 消息内容
	 */
	@TableField("content")
	private String content;
	/**
	 * 跳转链接
	 */
	@TableField("jump_url")
	private String jumpUrl;
	/**
	 * 附加内容（如培训id）
	 */
	@TableField("extra_content")
	private String extraContent;
	/**
	 * 附加内容类型（MsgExtraTypeEnum）
	 */
	@TableField("extra_type")
	private Integer extraType;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
}
