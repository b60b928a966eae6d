/*
 * Every column is a String, so scores and times must already be formatted as text before a row is
 * filled.
 */
package com.garrovik.train.entity;

import lombok.Data;

/**
 * 考试成绩单导出行。字段的声明顺序即导出列的顺序（姓名、工号、考试得分、提交时间、判卷时间、试卷状态、是否通过），
 * 导出按 getDeclaredFields 取列，所以这里不能再加任何字段（包括 serialVersionUID）。
 */
@Data
public class FirstExamExportRecord {
    private String name;
    private String brokerCode;
    private String score;
    private String submitTime;
    private String checkTime;
    private String status;
    private String isPass;
}
