/*
 * Maps the online course visibility codes 0 and 1 to their display text.
 */
package com.garrovik.train.enums;

/**
 * 线上培训可见范围(OexOnlineTrain.visible, 字段注释"是否全员可见"): 1全员可见/0部分可见
 */
public enum OnlineTrainVisibleEnum {

    /**
     * 部分可见: 按可见模板(机构、用户组)
     */
    PART(0, "部分可见"),
    ALL(1, "全员可见");

    private Integer state;
    private String desc;

    OnlineTrainVisibleEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public Integer getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 未知或为空时返回 null
     */
    public static String getDescByState(Integer state) {
        for (OnlineTrainVisibleEnum value : values()) {
            // Every constant code is non-null, so a null argument matches nothing;
            // getDescByState(0) gives the partial-visibility text and getDescByState(5) gives
            // null.
            if (value.state.equals(state)) {
                return value.desc;
            }
        }
        return null;
    }
}
