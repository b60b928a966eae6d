package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 学习成效 学员情况
 */
@Data
public class StudentReportInfo {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 学员姓名
     */
    private String name;
    /**
     * 工号
     */
    private String brokerCode;
    /**
     * 头像
     */
    private String profilePic;
    /**
     * 状态（StudyReportEnum）
     */
    private Integer state;
}
