/*
 * Spring configuration for MyBatis: it binds the mapper XML location setting and registers a
 * MyBatis-Plus interceptor bean whose pagination step turns a Page argument into a paged query.
 */
package com.garrovik.train.configuration.datasource;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis 配置：mapper XML 位置与 MyBatis-Plus 分页插件（PageHelper 由其 starter 注册）
 */
@Configuration
public class MybatisConfig {

    /**
     * The placeholder has no default, so startup fails if mybatis-plus.mapper-locations is not
     * set.
     */
    @Value("${mybatis-plus.mapper-locations}")
    private String mapperLocations;

    public String getMapperLocations() {
        return mapperLocations;
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }
}
