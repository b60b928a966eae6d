/*
 * Holds one comment or reply shown as a message, with the author's name and avatar; createTime is
 * written as a yyyy-MM-dd HH:mm:ss string in GMT+8.
 */
package com.garrovik.train.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 评论回复消息（班级评论、课程评论、问答回复）
 */
@Data
public class CommentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id; // 评论id

    /**
     * Nothing in this class records which kind of target the id refers to, so readers must know
     * the comment source.
     */
    private Long targetId; // 班级id、课程id或问题id

    private String comment; // 评论内容

    private String userName; // 评论人名称

    private String profilePicture; // 评论人头像

    /**
     * 评论时间，列表按它排序
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
