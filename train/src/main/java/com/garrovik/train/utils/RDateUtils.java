/*
 * Static helpers for time display and date arithmetic: second counts and date differences
 * formatted as HH:mm:ss, a capped whole-number percentage, day and minute offsets through
 * Calendar, and a year-plus-quarter label.
 */
package com.garrovik.train.utils;

import com.util.DateUtils;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class RDateUtils {


    /**
     * 格式化出入时间 14:52:13
     * @param mss
     * @return
     */
    public static String formatDateTime(Integer mss) {
        // mss is treated as seconds and wrapped at one day: 3725 gives 01:02:05, and 90000 (25 h)
        // gives 01:00:00.
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / (60);
        long seconds = mss % (60);
        return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    /**
     * (已经参与/可参与)*100
     * @param diliverNum
     * @param queryMailNum
     * @return
     */
    public static String percentFormat(Integer diliverNum , Integer queryMailNum) {
        // A null value or a denominator of 0 or less yields "0", and any ratio of at least one
        // yields "100".
        if (diliverNum != null && queryMailNum != null && queryMailNum > 0) {
            if (diliverNum >= queryMailNum) {
                return "100";
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Rounds to whole numbers: 1/3 gives 33.33 and then "33", and 2/3 gives 66.67 and then
            // "67".
            numberFormat.setMaximumFractionDigits(0);
            String result = numberFormat.format((float)diliverNum / (float)queryMailNum * 100);
            return  result;
        }
        return "0";
    }

    /**
     * 天数增加
     * @param date
     * @param addDay
     * @return
     */
    public static Date addDays(Date date, int addDay){
        if(date!=null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add rolls past month and year ends, so adding 5 days to a late-December
            // date lands in January; with a zero offset, a new Date with the same time is
            // returned.
            if (addDay!=0) {
                cal.add(Calendar.DAY_OF_YEAR, addDay);
            }
            return cal.getTime();
        }
        return null;
    }

    /**
     * 分钟增加
     * @param time
     * @param num
     * @return
     */
    public static Date minuteAddNum(Date time,Integer num) {
        Calendar calendar = Calendar.getInstance();    //得到日历
        calendar.setTime(time);    //把当前时间赋给日历
        calendar.add(Calendar.MINUTE, num);  //增加指定分钟数
        Date newTime = calendar.getTime();    //得到增加后的时间
        return newTime;
    }

    /**
     * Prints the getQuarter label for two sample timestamps.
     */
    public static void main(String[] args) {
        Date dateFromStringByFormat = DateUtils.getDateFromStringByFormat("2021-01-01 12:21:12");
        Date dateFromStringByFormat1 = DateUtils.getDateFromStringByFormat("2021-05-01 12:21:12");
        String quarter = getQuarter(dateFromStringByFormat, dateFromStringByFormat1);
        System.out.println(quarter);
    }

    /**
     * 根据时间获取年度、季度
     * @param date 开始
     * @param endDate 结束
     * @return 2021年4季度
     */
    public static String getQuarter(Date date,Date endDate) {
        if (date != null && endDate != null) {
            Calendar now = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            now.setTime(date);
            end.setTime(endDate);
            StringBuilder buffer = new StringBuilder();
            buffer.append(now.get(Calendar.YEAR)).append("年");
            int month = now.get(Calendar.MONTH) + 1;
            int monthEnd = end.get(Calendar.MONTH) + 1;
            int quart = 2;
            // Only months are compared, never years. A January start with a May end gives 5 − 1 =
            // 4 > 2, so the label becomes "<year>年年度"; a March end gives 2 and the start month's
            // quarter, "1季度". An end in an earlier month, as across a year boundary, gives a
            // negative difference, so the start month's quarter is used.
            if ((monthEnd - month) > quart) {
                buffer.append("年度");
            } else {
                if (month == 1 || month == 2 || month == 3) {
                    buffer.append("1季度");
                } else if (month == 4 || month == 5 || month == 6) {
                    buffer.append("2季度");
                } else if (month == 7 || month == 8 || month == 9) {
                    buffer.append("3季度");
                } else if (month == 10 || month == 11 || month == 12) {
                    buffer.append("4季度");
                }
            }
            return buffer.toString();
        }
        return "";
    }


    /**
     * 时间差转成00:00:00 例：1000*60*40+1000*4 = 2404000毫秒 -> 00:40:04
     * @param pre
     * @param after
     * @return
     */
    public static String getTimeFromDate(Date pre,Date after) {
        if (pre != null && after != null) {
            // 按时长格式化，不受本地时区偏移影响，满24小时不回绕
            long seconds = (pre.getTime() - after.getTime()) / 1000;
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return "";
    }
}
