/*
 * Plain data holder for one comment or reply in a class discussion, with its author, target,
 * content, thread links and the users it mentions.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString.
 */
@Data
public class CommentDTO {

    /**评论人ID*/
    private String replyUserId;

    /**评论人类型*/
    private Integer replyUserType;

    /**班级ID*/
    private Long classId;

    /**评论人编号*/
    private String studentNum;

    /**评论人名称*/
    private String replyName;

    /**被回复人名称*/
    private String beReplyName;

    /**评论内容*/
    private String comment;

    /**回复评论ID*/
    private Long replyId;

    /**评论根id*/
    private Long rootId;

    /**被@的用户ID*/
    private List<String> atUsers;
}
