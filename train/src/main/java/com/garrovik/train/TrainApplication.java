/*
 * Boots the Spring application with Dubbo provider scanning, annotation-driven transactions and
 * MyBatis mapper scanning enabled.
 */
package com.garrovik.train;

import com.alibaba.dubbo.config.spring.context.annotation.EnableDubbo;
import com.garrovik.train.listeners.TrainListeners;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationListener;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@SpringBootApplication
@EnableDubbo(scanBasePackages = "com.garrovik.train.provider")
@EnableTransactionManagement
@MapperScan("com.garrovik.train.mapper")
public class TrainApplication {

	public static void main(String[] args) {
		SpringApplication application = new SpringApplication(TrainApplication.class);
		// The listener is added to the SpringApplication before run so it also receives the events
		// fired early in startup, before the context exists.
		application.addListeners(new ApplicationListener[]{new TrainListeners()});
		application.run(args);
	}
}
