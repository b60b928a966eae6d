/*
 * Keeps a data-source routing key per thread; clear it after use, since pooled threads otherwise
 * carry the old key into later requests.
 */
package com.garrovik.train.configuration.datasource.config;

/**
 * 当前线程的数据源路由 key
 */
public class DataSourceContextHolder {

    private static final ThreadLocal<String> CONTEXT = new ThreadLocal<>();

    public static void setDbType(String dbType) {
        CONTEXT.set(dbType);
    }

    public static String getDbType() {
        return CONTEXT.get();
    }

    public static void clearDbType() {
        CONTEXT.remove();
    }
}
