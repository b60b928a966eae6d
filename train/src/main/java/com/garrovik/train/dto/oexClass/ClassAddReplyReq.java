package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 回复dto
 */
@Data
public class ClassAddReplyReq {
    /**
     * 问题id
     */
    private Long questionId;
    /**
     * 根跟帖id
     */
    private Long rootId;
    /**
     * 回复人id
     */
    private String userId;
    /**
     * 被回复人id
     */
    private String beReplyUserId;
    /**
     * 内容
     */
    private String comment;
    /**
     * 回复人名称
     */
    private String orgNo;
    /**
     * 被回复人名称
     */
    private String beReplyOrgno;
}
