/*
 * Base for Dubbo consumers: subclasses supply a config key naming their group, and
 * setReferenceConfig fills a ReferenceConfig with the interface, that group, a timeout and the
 * shared application and registry configs.
 */
package com.garrovik.train.configuration.dubbo.consumer;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.garrovik.train.configuration.ConfigService;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class DubboConsumerTemplate {

	private static final int DEFAULT_TIME_OUT = 60 * 1000;

    @Autowired
    private RegistryConfig registryConfig;

    @Autowired
    private ApplicationConfig applicationConfig;

    @Autowired
    protected ConfigService configService;

    protected abstract String getDubboGroupKey();

    private String getGroup() {
        return configService.getString(getDubboGroupKey());
    }

    protected Integer getTimeOut() {
		return DEFAULT_TIME_OUT;
	}


	protected void setReferenceConfig(ReferenceConfig rf, Class claz) {
        Integer timeout = this.getTimeOut();
        // A subclass override returning null or a non-positive value falls back to 60000 ms.
        if (null == timeout || timeout <= 0) {
			timeout = DEFAULT_TIME_OUT;
		}
		rf.setInterface(claz);
		rf.setGroup(getGroup());
		rf.setTimeout(timeout);
        rf.setApplication(applicationConfig);
        rf.setRegistry(registryConfig);
		// With check off, creating the reference does not fail when no provider is available yet.
		rf.setCheck(false);
	}
}
