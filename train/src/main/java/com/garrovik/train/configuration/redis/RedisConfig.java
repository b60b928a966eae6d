/*
 * Supplies Redis connection settings as the primary RedisProperties bean, filled from
 * ConfigService lookups. Numeric entries are parsed from strings, so a non-numeric value stops
 * bean creation.
 */
package com.garrovik.train.configuration.redis;

import com.garrovik.train.configuration.ConfigService;

import java.time.Duration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
public class RedisConfig {

    @Autowired
    private ConfigService configService;

    @Bean
    @Primary
    public RedisProperties redisProperties(){
        RedisProperties redisProperties = new RedisProperties();
        redisProperties.setHost(configService.getString("spring.redis.host"));
        redisProperties.setPassword(configService.getString("spring.redis.password"));
        redisProperties.setPort(Integer.valueOf(configService.getString("spring.redis.port")));
        // The timeout value is read as milliseconds; for example "3000" becomes a three-second
        // Duration.
        redisProperties.setTimeout(Duration.ofMillis(Long.valueOf(configService.getString("spring.redis.timeout"))));
        // The database index is read from the key ending in datasource.
        redisProperties.setDatabase(Integer.valueOf(configService.getString("spring.redis.datasource")));
        return redisProperties;
    }
}
