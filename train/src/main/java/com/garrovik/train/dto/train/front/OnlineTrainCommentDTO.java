/*
 * One course comment together with its replies in childs, which forms a tree that Jackson
 * serializes recursively. rootId ties a reply to its top-level comment, and the beReply fields
 * identify the user being answered.
 */
package com.garrovik.train.dto.train.front;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 论道课评论
 */
@Data
public class OnlineTrainCommentDTO {

    private Long id;

    private Long onlineTrainId;

    private Long rootId;//大类回复id

    private String userId;

    private String userName;

    private String profilePicture;//头像（无则默认头像）

    private String orgNo;

    private String beReplyUserId;

    private String beReplyUserName;

    private String beReplyOrgNo;

    private String comment;

    /**
     * Serialized as text in GMT+8, whatever the server's time zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    private List<OnlineTrainCommentDTO> childs;//回复
}
