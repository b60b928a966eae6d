/*
 * Lists one homework in a class view with its title, its class, its time span as a single string,
 * the class size, the submitted count and a two-value status.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class HomeworkVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 作业id
     */
    private Long homeworkId;
    /**
     * 作业标题
     */
    private String title;
    /**
     * 班级名称
     */
    private String className;
    /**
     * 作业时间段
     */
    private String duration;
    /**
     * 班级学员人数
     */
    private Integer studentCount;
    /**
     * 已提交人数
     */
    private Integer submitCount;
    /**
     * 状态 0进行中 1未开始或已结束
     */
    private Integer status;
}
