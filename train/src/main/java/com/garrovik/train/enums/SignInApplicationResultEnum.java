/*
 * Tracks a sign-in correction request through four states: 0 not submitted, 1 pending, 2 approved
 * and 3 rejected. Each state has a getter for its code and one for its description.
 */
package com.garrovik.train.enums;

/**
 * 模块说明： 补卡申请审批状态
 */
public enum SignInApplicationResultEnum {

    UNAPPLY(0,"未提交审批"),
    APPLY(1,"待审批"),
    APPROVE(2,"审批通过"),
    REJECT(3,"审批驳回")
    ;

    private Integer state;

    private String desc;

    public Integer getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    SignInApplicationResultEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }
}
