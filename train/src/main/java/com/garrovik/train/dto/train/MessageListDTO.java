package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 站内信列表
 */
@Data
public class MessageListDTO {

    /**
     * 消息id
     */
    private Long id;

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

    /**
     * 发送时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
