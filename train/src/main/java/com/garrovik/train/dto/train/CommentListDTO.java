package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 学员档案评论（含直接回复）
 */
@Data
public class CommentListDTO {

    /**评论ID*/
    private Long id;

    /**评论人ID*/
    private String replyUserId;

    /**评论人类型*/
    private Integer replyUserType;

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

    /**评论时间*/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**回复列表*/
    private List<CommentListDTO> childs;
}
