/*
 * Maps oex_paper_question_mapping, one link row pairing a paper id with a question id, so a paper
 * can hold many questions and a question can sit in many papers. Each row carries a String
 * deletedId soft-delete marker.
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
 * 试卷题目关联
 * </p>
 *
 */
@Data
@TableName("oex_paper_question_mapping")
public class OexPaperQuestionMapping implements Serializable {

	/**
	 * Pinned serial version; changing it breaks reading of earlier serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 试卷id
	 */
	@TableField("paper_id")
	private Long paperId;

	/**
	 * 题目id
	 */
	@TableField("question_id")
	private Long questionId;

	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

}
