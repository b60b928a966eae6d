/*
 * Reads the ONS settings from ConfigService and builds the connection properties shared by the
 * producer in MQserviceImpl and by the consumer bean defined here. The consumer subscribes to the
 * configured topic and hands each message to MqTimeMessageListener. Spring calls the consumer's
 * start and shutdown around the context's life.
 */
package com.garrovik.train.mq;

import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.bean.ConsumerBean;
import com.aliyun.openservices.ons.api.bean.Subscription;
import com.garrovik.train.configuration.ConfigService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里云 ONS 设置（train.mq.*）：生产者与定时消息的消费者，消费者把主题的消息交给 MqTimeMessageListener
 */
@Configuration
public class MqConfig {

    @Autowired
    private ConfigService configService;

    /**
     * 定时消息的主题
     */
    public String getTopic() {
        return configService.getString("train.mq.topic");
    }

    /**
     * Builds a fresh Properties object on each call, so the producer and the consumer each get
     * their own copy with the same group id and credentials.
     */
    public Properties onsProperties() {
        Properties properties = new Properties();
        properties.put(PropertyKeyConst.GROUP_ID, configService.getString("train.mq.group-id"));
        properties.put(PropertyKeyConst.AccessKey, configService.getString("train.mq.access-key"));
        properties.put(PropertyKeyConst.SecretKey, configService.getString("train.mq.secret-key"));
        properties.put(PropertyKeyConst.NAMESRV_ADDR, configService.getString("train.mq.namesrv-addr"));
        return properties;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ConsumerBean timeMessageConsumer(MqTimeMessageListener mqTimeMessageListener) {
        Subscription subscription = new Subscription();
        subscription.setTopic(getTopic());
        // The * expression subscribes to every tag on the topic.
        subscription.setExpression("*");
        Map<Subscription, MessageListener> subscriptionTable = new HashMap<>();
        subscriptionTable.put(subscription, mqTimeMessageListener);

        ConsumerBean consumerBean = new ConsumerBean();
        consumerBean.setProperties(onsProperties());
        consumerBean.setSubscriptionTable(subscriptionTable);
        return consumerBean;
    }
}
