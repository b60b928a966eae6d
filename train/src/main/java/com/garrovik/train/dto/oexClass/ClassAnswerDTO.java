package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 问题的回答及回复
 */
@Data
public class ClassAnswerDTO {
    /**
     * 回答/回复id
     */
    private Long id;
    /**
     * 问题id
     */
    private Long questionId;
    /**
     * 所属回答id（0为回答）
     */
    private Long rootId;
    /**
     * 回答人用户id
     */
    private String userId;
    /**
     * 回答人名称
     */
    private String userName;
    /**
     * 回答人头像
     */
    private String profilePicture;
    /**
     * 被回复人用户id
     */
    private String beReplyUserId;
    /**
     * 被回复人名称
     */
    private String beReplyUserName;
    /**
     * 内容
     */
    private String comment;
    /**
     * 赞数
     */
    private Integer thumbsUp;
    /**
     * 回答时间
     */
    @JsonFormat(pattern="MM.dd HH:mm", timezone="GMT+8")
    private Date createTime;
    /**
     * 是否赞过（0没点赞 1点赞）
     */
    private Integer likeIt;
    /**
     * 回复列表
     */
    private List<ClassAnswerDTO> childs;
}
