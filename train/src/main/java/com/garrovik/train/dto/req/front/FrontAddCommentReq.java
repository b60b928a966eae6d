/*
 * Request body for posting a comment or reply on an online training video; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.garrovik.train.dto.req.front;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class FrontAddCommentReq {

    @ApiModelProperty(value = "视频id")
    private Long onlineTrainId;

    @ApiModelProperty(value = "大类回复id")
    private Long rootId;

    @ApiModelProperty(value = "用户id")
    private String userId;

    /**
     * The replied-to user and their unit mirror this request's own userId and orgNo.
     */
    @ApiModelProperty(value = "被回复用户id")
    private String beReplyUserId;

    @ApiModelProperty(value = "留言内容")
    private String comment;
    
    @ApiModelProperty(value = "用户所在单位")
    private String orgNo;

    @ApiModelProperty(value = "被回复用户所在单位")
    private String beReplyOrgNo;
}
