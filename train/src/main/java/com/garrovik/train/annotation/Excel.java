package com.garrovik.train.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导出excel注解
 */
@Target({ ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Excel {
    /**
     * 名字
     */
    String name() default "";

    /**
     * 宽度
     */
    int width() default 20;

    /**
     * 是否跳过
     */
    boolean skip() default false;

    /**
     * 字典名称(完成从数字转中文)
     */
    String dictionary() default "";
}
