package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 课程评分dto
 */
@Data
public class TrainCommentAddScoreReq {
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 评分人id
     */
    private String userId;
    /**
     * 评分
     */
    private Double score;
}
