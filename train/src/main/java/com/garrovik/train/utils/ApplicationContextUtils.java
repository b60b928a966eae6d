/*
 * Holds one Spring ApplicationContext in a static field; each setContext call replaces the
 * previously stored context.
 */
package com.garrovik.train.utils;

import org.springframework.context.ApplicationContext;

/**
 * 保存应用上下文
 */
public class ApplicationContextUtils {

    private static ApplicationContext context;

    public static void setContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }
}
