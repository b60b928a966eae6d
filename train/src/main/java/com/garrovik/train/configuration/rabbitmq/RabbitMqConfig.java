/*
 * Builds RabbitMQ connection and consumer settings from values looked up by key through
 * ConfigService, instead of from Spring's bound properties. The bean method creates a new
 * RabbitProperties and copies onto it the host, port, credentials and virtual host. It then sets
 * the simple listener container's consumer counts and fixes acknowledgement to manual.
 */
package com.garrovik.train.configuration.rabbitmq;

import com.garrovik.train.configuration.ConfigService;

import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.amqp.RabbitProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;

public class RabbitMqConfig {

    @Autowired
    private ConfigService configService;

    @Bean
    @Primary
    public RabbitProperties rabbitProperties(){
        RabbitProperties rabbitProperties = new RabbitProperties();
        rabbitProperties.setHost(configService.getString("spring.rabbitmq.host"));
        // The port is stored as text, and Integer.valueOf throws NumberFormatException on a
        // non-numeric value, so bean creation fails.
        rabbitProperties.setPort(Integer.valueOf(configService.getString("spring.rabbitmq.port")));
        rabbitProperties.setUsername(configService.getString("spring.rabbitmq.username"));
        rabbitProperties.setPassword(configService.getString("spring.rabbitmq.password"));
        rabbitProperties.setVirtualHost(configService.getString("spring.rabbitmq.virtualhost"));

        //Rabbitmq消费者的一些配置
        RabbitProperties.SimpleContainer simple = rabbitProperties.getListener().getSimple();
        simple.setConcurrency(Integer.valueOf(configService.getString("spring.rabbitmq.listener.simple.concurrency")));
        simple.setMaxConcurrency(Integer.valueOf(configService.getString("spring.rabbitmq.listener.simple.maxconcurrency")));
        // In manual mode each listener must acknowledge its own messages.
        simple.setAcknowledgeMode(AcknowledgeMode.MANUAL);  //手动ack确认模式;
        return rabbitProperties;
    }



}
