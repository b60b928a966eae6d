/*
 * Routes service write operations to the write data source: for the length of any service-package
 * method named insert*, add*, save*, update*, edit*, modify*, delete* or remove*, the thread's db
 * type is "write".
 */
package com.garrovik.train.configuration.datasource.aspect;

import com.garrovik.train.configuration.datasource.config.DataSourceContextHolder;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class TrainDataSourceAdvice1 implements Ordered {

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
            // The key is set before proceeding so any connection fetched inside the call resolves
            // through the routing source to the write pool.
            DataSourceContextHolder.setDbType("write");
            return joinPoint.proceed();
        } finally {
            DataSourceContextHolder.clearDbType();
        }
    }



    /**
     * 执行顺序，数字越小，执行越靠前
     */
    @Override
    public int getOrder() {
        // Lower values run further outside; zero places this advice ahead of positive-ordered
        // aspects.
        return 0;
    }
}
