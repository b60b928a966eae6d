/*
 * Shifts a Date half an hour back or forward by returning a new Date, leaving the argument
 * unchanged.
 */
package com.garrovik.train.utils;

import java.util.Date;

public class DateUtil  {

    /**
     * 得到传入的时间的前半小时
     */
    public static Date beforeHalfHour(Date date){
        // 30 * 60 * 1000 = 1,800,000 ms, which fits in int arithmetic before widening to long.
        long time = 30 * 60 * 1000;
        Date before = new Date(date.getTime() - time);
        return before;
    }
    /**
     * 得到传入的时间的后半小时
     */
    public static Date afterHalfHour(Date date){
        long time = 30 * 60 * 1000;
        Date afterDate = new Date(date.getTime() + time);
        return afterDate;
    }
}
