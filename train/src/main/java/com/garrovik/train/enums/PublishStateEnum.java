/*
 * Defines the unpublished and published codes, 0 and 1; only the numeric code has a getter.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 培训发布状态
 */
public enum PublishStateEnum {

    UNPUBLISHED(0, "未发布"),
    PUBLISH(1, "已发布");

    PublishStateEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    private Integer state;

    private String desc;

    public Integer getState() {
        return state;
    }
}
