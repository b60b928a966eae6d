package com.garrovik.train.service;

import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.TrainMessageReq;
import com.garrovik.train.dto.train.MessageDTO;
import com.garrovik.train.dto.train.MessageListDTO;

/**
 * 人力考试系统-考试推送消息
 */
public interface OexMessageService {
    /**
     * 描述 发送消息
     * @param messageDTO 消息对象
     */
    void sendMessage(MessageDTO messageDTO);

    /**
     * 描述  根据用户id 应用类型 查询消息列表
     * @param trainMessageReq 信息参数
     */
    PageInfo<MessageListDTO> getMsgByUserId(TrainMessageReq trainMessageReq);
}
