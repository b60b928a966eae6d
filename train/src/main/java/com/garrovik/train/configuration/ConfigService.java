/*
 * Looks up configuration values by key in the Spring Environment, which merges application.yml,
 * system properties and environment variables; an absent key yields null.
 */
package com.garrovik.train.configuration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 配置读取：按 key 从 Spring Environment（application.yml、系统属性、环境变量）取值，没有时为 null
 */
@Component
public class ConfigService {

    @Autowired
    private Environment environment;

    public String getString(String key) {
        return environment.getProperty(key);
    }
}
