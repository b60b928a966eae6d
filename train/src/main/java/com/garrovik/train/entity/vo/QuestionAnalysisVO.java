/*
 * Holds the analysis of one question as a plain serializable bean; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.garrovik.train.entity.vo;

import com.garrovik.train.entity.OexExamItem;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 解析
 */
@Data
public class QuestionAnalysisVO implements Serializable {

	private static final long serialVersionUID = -4557947061796501641L;

	private Long questionId;

	private String questionName;

	/**
	 * 题目类型
	 */
	private Integer questionType;

	private String correctAnswer;

	private String yourAnswer;

	private String analysis;

	/**
	 * An Integer rather than a boolean, so it stays null until a value is set.
	 */
	private Integer isCorrect;

	private List<OexExamItem> questionItemList;
	/**
	 * 第几题
	 */
	private Integer questionNumber;
	/**
	 * 题目分数
	 */
	private Integer score;
	/**
	 * 学员的答案
	 */
	private String reply;

	private Integer goal;
}
