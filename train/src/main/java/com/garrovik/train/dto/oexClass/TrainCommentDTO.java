package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 课程评论
 */
@Data
public class TrainCommentDTO {
    /**
     * 评论id
     */
    private Long id;
    /**
     * 根评论id（0为首条评论）
     */
    private Long rootId;
    /**
     * 评论人用户id
     */
    private String userId;
    /**
     * 评论人名称
     */
    private String userName;
    /**
     * 评论人头像
     */
    private String profilePicture;
    /**
     * 评论内容
     */
    private String comment;
    /**
     * 评论时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date createTime;
    /**
     * 子评论（回复）
     */
    private List<TrainCommentDTO> childs;
}
