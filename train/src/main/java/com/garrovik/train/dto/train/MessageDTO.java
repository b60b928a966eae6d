package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 发送站内信参数
 */
@Data
public class MessageDTO {

    /**
     * 接收用户id
     */
    private String userId;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 跳转链接
     */
    private String jumpUrl;

    /**
     * 附加内容（如培训id）
     */
    private String extraContent;

    /**
     * 附加内容类型（MsgExtraTypeEnum）
     */
    private Integer extraType;
}
