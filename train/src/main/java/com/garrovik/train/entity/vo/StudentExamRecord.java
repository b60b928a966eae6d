package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 学员考试记录
 */
@Data
public class StudentExamRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name; // 考试名称

    private String className; // 所属班级（独立考试为“独立考试”）

    private String duration; // 考试时间段

    private Integer isPass; // 是否通过 0未通过 1通过

    private Double score; // 得分

    private Integer resitCount; // 补考次数
}
