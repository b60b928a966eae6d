/*
 * Supplies the pass and fail texts that are written into exam export cells.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 考试是否通过（导出描述）
 */
public enum ExamPassStateEnum {

    PASS("通过"),
    UNPASS("未通过")
    ;

    private String desc;

    ExamPassStateEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
