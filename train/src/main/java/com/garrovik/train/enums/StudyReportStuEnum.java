/*
 * Holds the one class training type used in study reports, exposing its Long id 1002 through
 * getType.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 学习成效 单个班级的培训类型（id 与 ClassStateEnum 一致）
 */
public enum StudyReportStuEnum {

    TRANSITIONALTRAINING(1002L, "衔接训练")
    ;

    private Long type;

    private String name;

    StudyReportStuEnum(Long type, String name) {
        this.type = type;
        this.name = name;
    }

    public Long getType() {
        return type;
    }
}
