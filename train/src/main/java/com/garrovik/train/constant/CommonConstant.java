package com.garrovik.train.constant;

/**
 * 通用常量
 */
public class CommonConstant {

    /**
     * 0（如考试结果 0未通过）
     */
    public static final Integer ZERO = 0;

    /**
     * 1（如考试结果 1通过）
     */
    public static final Integer ONE = 1;
}
