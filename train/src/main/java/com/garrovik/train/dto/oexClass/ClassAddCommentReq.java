package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级评论dto
 */
@Data
public class ClassAddCommentReq {
    /**
     * 班级id
     */
    private Long classId;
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
