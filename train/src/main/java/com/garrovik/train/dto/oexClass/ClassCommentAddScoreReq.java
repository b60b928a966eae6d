package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级评分dto
 */
@Data
public class ClassCommentAddScoreReq {
    /**
     * 班级id
     */
    private Long classId;
    /**
     * 评分人id
     */
    private String userId;
    /**
     * 评分
     */
    private Double score;
}
