/*
 * Maps a row of oex_fill_reply onto a Lombok data object: a comment and an Integer score keyed by
 * an answer record id and a question id. It has no timestamps and no deletion marker, so every
 * field is a plain stored column.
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
 * 简答题评分
 * </p>
 *
 */
@Data
@TableName("oex_fill_reply")
public class OexFillReply implements Serializable {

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
	 * 交卷记录id
	 */
	@TableField("answer_id")
	private Long answerId;

	/**
	 * 题目id
	 */
	@TableField("question_id")
	private Long questionId;

	/**
	 * 评语
	 */
	@TableField("reply")
	private String reply;

	/**
	 * 得分
	 */
	@TableField("score")
	private Integer score;

}
