package com.garrovik.train.entity.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExamResultVO implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -1395571241776496272L;
	/**
	 * 试卷名称
	 */
	private String name;

	/**
	 * 正确率，包含百分号
	 */
	private String ratio;

	/**
	 * 成绩
	 */
	private Double score;

	/**
	 * 考试记录次数
	 */
	private Integer examCount;

	/**
	 * 排名
	 */
	private Integer rank;

	/**
	 * 是否合格 0合格 1不合格
	 */
	private Integer isPass;

	/**
	 * 时长 单位：分钟
	 */
	private String durationTime;

	/**
	 * 问题列表
	 */
	private List<QuestionAnalysisVO> recordList;

	/**
	 * 是否填写满意度
	 */
	private Boolean hasCompl;

	/**
	 * 是否可以结算
	 * 0-否 1-是
	 */
	private Integer comSettle;


}
