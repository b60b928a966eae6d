/*
 * Around advice that marks the current thread for the write data source while any service-package
 * method whose name starts with insert, add, save, update, edit, modify, delete or remove runs,
 * then clears the mark.
 */
package com.garrovik.train.configuration.datasource.annotation;

import com.garrovik.train.configuration.datasource.config.DataSourceContextHolder;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class TrainDataSourceAdvice implements Ordered {

    @Around("execution(* com.garrovik.train.service..*.insert*(..)) " +
           "|| execution(* com.garrovik.train.service..*.add*(..)) " +
           "|| execution(* com.garrovik.train.service..*.save*(..)) " +
           "|| execution(* com.garrovik.train.service..*.update*(..)) " +
           "|| execution(* com.garrovik.train.service..*.edit*(..)) " +
           "|| execution(* com.garrovik.train.service..*.modify*(..)) " +
           "|| execution(* com.garrovik.train.service..*.delete*(..)) " +
           "|| execution(* com.garrovik.train.service..*.remove*(..))")
    public Object setWrite(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            DataSourceContextHolder.setDbType("write");
            return joinPoint.proceed();
        } finally {
            // Clearing in finally, even when proceed throws, stops a pooled thread from carrying
            // "write" into later unrelated calls.
            DataSourceContextHolder.clearDbType();
        }
    }



    /**
     * 执行顺序，数字越小，执行越靠前
     */
    @Override
    public int getOrder() {
        // Zero gives this aspect high precedence among Ordered advice, so it wraps advice with
        // larger order values.
        return 0;
    }
}
