/*
 * Lists the training states 0 to 3, from awaiting changes through finished; only the numeric code
 * is exposed.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 培训状态
 */
public enum TrainStateEnum {

    MODIFY(0, "待修改"),
    UNSTART(1, "未开始"),
    ONGOING(2, "进行中"),
    CLOSE(3, "已结束");

    TrainStateEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    private Integer state;

    private String desc;

    public Integer getState() {
        return state;
    }
}
