/*
 * Summarizes one homework for a class: the class size, how many students submitted, the title, and
 * one page of HomeworkRecordVO rows whose full count is total.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class HomeworkStatisticsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 班级学员人数
     */
    private Integer studentCount;
    /**
     * 记录总数
     */
    private Integer total;
    /**
     * 已提交作业人数
     */
    private Integer homeworkCount;
    /**
     * 作业标题
     */
    private String homeworkTitle;
    /**
     * 学员作业记录
     */
    private List<HomeworkRecordVO> dataList;
}
