/*
 * Holds the current student's profile summary: the id and student number, name, avatar URL, rank,
 * broker code, and the course points and credit totals.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 我的信息
 */
@Data
public class MyInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id; // 学员id

    private String studentNumber; // 学员编号

    private String name; // 姓名

    private String fileUrl; // 头像

    private String position; // 职级

    private String brokerCode; // 工号

    private Integer courseIntegeral; // 课程积分

    private Integer credit; // 学分
}
