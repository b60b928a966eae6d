package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 课程评论dto
 */
@Data
public class TrainAddCommentReq {
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 根评论id（0为顶层评论）
     */
    private Long rootId;
    /**
     * 评论人id
     */
    private String userId;
    /**
     * 评论内容
     */
    private String comment;
}
