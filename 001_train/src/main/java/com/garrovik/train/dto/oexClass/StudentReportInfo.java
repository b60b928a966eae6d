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
     * 状态（StudyReportEnum）
     */
    private Integer state;
}
