package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 问题/回答点赞
 */
@Data
public class ClassQuestionAndAnswerThumbsUp {
    /**
     * 类型（TypeEnums：问题 QUESTION 或回答 REPLY）
     */
    private Integer type;
    /**
     * 问题或回答id
     */
    private Long id;
    /**
     * 点赞人id
     */
    private String userId;
}
