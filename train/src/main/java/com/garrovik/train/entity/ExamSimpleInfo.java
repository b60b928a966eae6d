/*
 * Holds a summary of one exam attempt (result, settlement flag, first and resit scores, attempt
 * count, submit time), with Lombok generating accessors; Jackson writes submitTime as "yyyy-MM-dd
 * HH:mm:ss" in GMT+8.
 */
package com.garrovik.train.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class ExamSimpleInfo {

    /**
     * 考试结果
     */
    private Integer examResult;

    /**
     * 与公司结算
     */
    private Integer comSettle;

    /**
     * 补考成绩
     */
    private String resitScore;

    /**
     * 第一次提交成绩
     */
    private Integer firstScore;

    /**
     * 提交时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
    private Date submitTime;

    /**
     * 作答次数
     */
    private Integer answerCount;
}
