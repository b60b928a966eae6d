/*
 * On each Spring context refresh, passes the refreshed ApplicationContext to
 * ApplicationContextUtils so its static field holds the current context.
 */
package com.garrovik.train.listeners;

import com.garrovik.train.utils.ApplicationContextUtils;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * 获取上下文实体
 */
public class TrainListeners implements ApplicationListener<ContextRefreshedEvent> {
    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        //初始化工具类静态字段
        ApplicationContextUtils.setContext(contextRefreshedEvent.getApplicationContext());
    }
}
