/*
 * Lists the outcomes of checking referrer details. State 1 means a match, and each failure has its
 * own negative state from -1 to -3 with a matching message.
 */
package com.garrovik.train.enums;

public enum RefErrorEnum {

    MATCH(1,"匹配成功"),
    REFNULL(-1,"推荐人信息不存在"),
    REFNAMEUNMATCH(-2,"推荐人姓名与输入不一致"),
    USERNAMEUNMATCH(-3,"手机号与账号不一致"),
    ;
    RefErrorEnum(Integer state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    private Integer state;

    private String msg;

    public Integer getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
