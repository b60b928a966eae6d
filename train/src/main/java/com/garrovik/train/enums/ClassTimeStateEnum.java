/*
 * Maps the class time state codes 1, 2 and 3 to their display text.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 培训班时间状态（1未开始 2进行中 3已结束）
 */
public enum ClassTimeStateEnum {

    UNSTART(1, "未开始"),
    STARTING(2, "进行中"),
    FINISH(3, "已结束")
    ;

    private Integer state;

    private String desc;

    ClassTimeStateEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public Integer getState() {
        return state;
    }

    /**
     * 状态对应的文字，未知状态为 null
     */
    public static String getDescByState(Integer state) {
        for (ClassTimeStateEnum value : values()) {
            // Every constant's state is non-null, so a null argument just fails each comparison;
            // getDescByState(2) gives the in-progress text, and getDescByState(null) or
            // getDescByState(4) gives null.
            if (value.state.equals(state)) {
                return value.desc;
            }
        }
        return null;
    }
}
