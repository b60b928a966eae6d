package com.garrovik.train.mq;

/**
 * Sending contract for the message queue. The tag is what consumers switch on to pick a handler.
 */
public interface MQservice {


    /**
     * 同步阻塞发送消息
     * @param topic 对应的一级topic
     * @param body 实际要传得消息体
     * @param tag 二级tag 用来最终判断执行什么处理的tag
     *
     * @return
     */
    MQSendResult sendMsg(String topic, byte[] body, String tag);


    /**
     * 同步阻塞发送定时消息
     * @param topic 对应的一级topic
     * @param body 实际要传得消息体
     * @param tag 二级tag 用来最终判断执行什么处理的tag
     * @param deliverTime MQ中 发送定时消息 需要指定 的执行时间
     *
     * @return
     */
    MQSendResult sendTimeMsg(String topic, byte[] body, String tag, long deliverTime);

    /**
     * 发送单向队列消息，只管发不管是否失败
     * @param topic
     * @param body
     * @param tag
     */
    void sendOneWayMsg(String topic, byte[] body, String tag);


    /**
     * Asynchronous send with no result, so the caller learns nothing about the outcome from this
     * call.
     */
    void sendAsyncMsg(String topic, byte[] body, String tag);

}
