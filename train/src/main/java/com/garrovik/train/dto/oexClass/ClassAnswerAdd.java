package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 课程问答回复帖子dto
 */
@Data
public class ClassAnswerAdd {
    /**
     * problemId
     */
    private Long questionId;
    /**
     * 回复帖子id
     */
    private Long replyId;
    /**
     * 回复人
     */
    private String replyName;
    /**
     * 被回复人
     */
    private String beReplyName;
    /**
     * 回复人的id
     */
    private String replyUserId;
    /**
     * 回复内容
     */
    private String content;
}
