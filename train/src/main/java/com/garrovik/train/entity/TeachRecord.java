package com.garrovik.train.entity;

import lombok.Data;

/**
 * 训练营授课记录导出行
 * 字段顺序即导出列顺序（培训类型,班级名称,开班时间,学员人数,课程名称,授课时间,课程评分），
 * 导出按 getDeclaredFields() 取列名，所以不要再加其他字段（包括 serialVersionUID）。
 */
@Data
public class TeachRecord {
    /**
     * 培训类型
     */
    private String trainType;
    /**
     * 班级名称
     */
    private String className;
    /**
     * 开班时间
     */
    private String duration;
    /**
     * 学员人数
     */
    private String studentCount;
    /**
     * 课程名称
     */
    private String trainName;
    /**
     * 授课时间
     */
    private String teachTime;
    /**
     * 课程评分
     */
    private String score;
}
