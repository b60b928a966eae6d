/*
 * Lists sign-in and sign-out failures as negative states with messages, and the static getMsg
 * turns a state code back into its message text.
 */
package com.garrovik.train.enums;

public enum SignInfoEnum {

    STUDENTISNULL(-1,"学员不存在"),
    STUDENTNOTMEMBER(-2,"本培训不存在此学员"),
    ALREADYSIGN(-3,"不可重复签到/签退"),
    UNSIGNIN(-4,"未签到不能签退")
    ;

    private Integer state;

    private String msg;
    SignInfoEnum(Integer state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    /**
     * Performs a linear scan using equals on Integer, so -3 yields the repeat-sign message. Any
     * code outside -1 to -4, including null, returns null rather than throwing.
     */
    public static String getMsg(Integer state){
        SignInfoEnum[] infoEnums = SignInfoEnum.values();
        for (int i = 0; i < infoEnums.length; i++) {
            SignInfoEnum infoEnum = infoEnums[i];
            if(infoEnum.state.equals(state)){
              return infoEnum.msg;
            }
        }
        return null;
    }

}
