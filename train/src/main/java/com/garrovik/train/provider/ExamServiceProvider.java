/*
 * Dubbo-exported ExamService whose list method returns a greeting with the given name and the
 * current server time.
 */
package com.garrovik.train.provider;

import com.alibaba.dubbo.config.annotation.Service;
import com.garrovik.train.service.ExamService;

import java.util.Date;

/**
 * 考试服务提供者实现类
 */

@Service
public class ExamServiceProvider implements ExamService {

    @Override
    public String list(String name) {
        return "Hello, " + name + ", " + new Date();
    }
}
