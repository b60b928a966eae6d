/*
 * Carries question counts per type as boxed Integers, so an unset count stays null instead of
 * zero; Lombok @Data supplies the accessors.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * @Description : 题目类型数量
 */
@Data
public class QuestionTypeStatistics implements Serializable {
	private static final long serialVersionUID = -5249581545631640693L;

	private Integer singleCount;

	private Integer multiCount;

	private Integer judgeCount;

	private Integer completionCount;

}
