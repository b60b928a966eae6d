/*
 * Wraps one Aliyun ONS producer that Spring starts after injection and shuts down when the context
 * closes. The producer is built from MqConfig's properties, and @PostConstruct runs start only
 * after mqConfig has been injected. Synchronous and delayed sends return the message id and topic
 * as an MQSendResult. One-way sends return nothing, and async sends only log their outcome from a
 * callback.
 */
package com.garrovik.train.mq;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 阿里云 ONS 消息发送（设置见 MqConfig）
 */
@Service
public class MQserviceImpl implements MQservice {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MqConfig mqConfig;

    /**
     * Shared by every send method; it stays null until start assigns it.
     */
    private Producer producer;

    @PostConstruct
    public void start() {
        producer = ONSFactory.createProducer(mqConfig.onsProperties());
        producer.start();
    }

    @PreDestroy
    public void shutdown() {
        // Skips shutdown when no producer was ever created.
        if (producer != null) {
            producer.shutdown();
        }
    }

    @Override
    public MQSendResult sendMsg(String topic, byte[] body, String tag) {
        Message message = new Message(topic, tag, body);
        return toResult(producer.send(message));
    }

    @Override
    public MQSendResult sendTimeMsg(String topic, byte[] body, String tag, long deliverTime) {
        Message message = new Message(topic, tag, body);
        // 定时消息：到 deliverTime（毫秒时间戳）才投递
        message.setStartDeliverTime(deliverTime);
        return toResult(producer.send(message));
    }

    @Override
    public void sendOneWayMsg(String topic, byte[] body, String tag) {
        producer.sendOneway(new Message(topic, tag, body));
    }

    @Override
    public void sendAsyncMsg(String topic, byte[] body, String tag) {
        // Returns before the outcome is known; the result is only logged from the callback, so
        // callers never learn of a failure.
        producer.sendAsync(new Message(topic, tag, body), new SendCallback() {
            @Override
            public void onSuccess(SendResult sendResult) {
                logger.info("MQ异步消息发送成功 topic:{}, msgId:{}", sendResult.getTopic(), sendResult.getMessageId());
            }

            @Override
            public void onException(OnExceptionContext context) {
                // The exception is passed last without a placeholder, so SLF4J logs it with its
                // stack trace.
                logger.error("MQ异步消息发送失败 topic:{}, msgId:{}", context.getTopic(), context.getMessageId(), context.getException());
            }
        });
    }

    /**
     * Shared by both synchronous sends, so each successful send logs once and copies only the id
     * and topic.
     */
    private MQSendResult toResult(SendResult sendResult) {
        logger.info("MQ消息发送成功 topic:{}, msgId:{}", sendResult.getTopic(), sendResult.getMessageId());
        MQSendResult result = new MQSendResult();
        result.setMessageId(sendResult.getMessageId());
        result.setTopic(sendResult.getTopic());
        return result;
    }
}
