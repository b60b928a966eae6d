/*
 * Wraps Spring's StringRedisTemplate so every key is stored under the "TRAIN:" prefix. It offers
 * plain and expiring string writes, reads, and a lock built on setIfAbsent whose key and lifetime
 * come from the module enum. unLock deletes that same prefixed key.
 */
package com.garrovik.train.utils;

import com.garrovik.train.enums.TrainLockModuleEnum;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisUtils {

    private static Logger logger = LoggerFactory.getLogger(RedisUtils.class);

    private static final String PREFIX = "TRAIN:";

    @Autowired
    private StringRedisTemplate redisTemplate;


    /**
     * Failures are logged and reported as false rather than thrown.
     */
    public boolean set(String key, String value) {
        try {
            redisTemplate.opsForValue().set(PREFIX + key, value);
            return true;
        } catch (Exception e) {
            logger.error("Redis设置值报错：", e);
        }
        return false;
    }

    public String get(String key) {
        // A null key returns null without contacting Redis.
        return key == null ? null : redisTemplate.opsForValue().get(PREFIX + key);
    }

    public void setWithExpire(String key, String value, int seconds) {
        redisTemplate.opsForValue().set(PREFIX + key, value, seconds, TimeUnit.SECONDS);
    }

    /**
     * 获取定时任务锁，锁在模块的超时时间后自动释放
     */
    public boolean lock(TrainLockModuleEnum module, String bizKey) {
        // Only a literal TRUE counts as acquired, so a null result from setIfAbsent yields false
        // instead of an unboxing error.
        return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(PREFIX + module.getKey(bizKey), "1",
                module.getExpireTimeOut(), module.getExpireTimeUnit()));
    }

    public void unLock(TrainLockModuleEnum module, String bizKey) {
        // Deletes the key without checking which caller set it.
        redisTemplate.delete(PREFIX + module.getKey(bizKey));
    }

}
