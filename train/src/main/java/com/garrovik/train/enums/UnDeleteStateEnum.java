/*
 * Holds the single not-deleted marker, code 0, which is readable through getState.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 删除标记
 */
public enum UnDeleteStateEnum {

    UNDELETE(0, "未删除");

    UnDeleteStateEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    private Integer state;

    private String desc;

    public Integer getState() {
        return state;
    }
}
