/*
 * Carries the message id and topic copied from the result of a synchronous send.
 */
package com.garrovik.train.mq;

import lombok.Data;

import java.io.Serializable;

/**
 * 消息发送结果
 */
@Data
public class MQSendResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 消息id
     */
    private String messageId;

    /**
     * 一级topic
     */
    private String topic;
}
