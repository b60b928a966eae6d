/*
 * Maps each sign-in state code to a Chinese label, such as 4 to 签退, and offers a reverse lookup
 * from code to label through a cache that is built lazily.
 */
package com.garrovik.train.enums;

import java.util.HashMap;

public enum  SignStateEnum {


    SIGN(1,"签到"),
    UNSIGN(0, "未签到"),
    SIGNINAPPLICATION(2,"提交补卡"),
    ACCEPTSIGNINAPPLICATION(3,"已补卡"),
    SIGNOUT(4,"签退"),
    UNSIGNOUT(5,"未签退"),
    ALLSIGN(6,"全签"),
    NOTSIGNTIME(7,"未到签到时间");
    private Integer state;
    private String desc;
    private static HashMap<Integer, String> cache = null;
    SignStateEnum(Integer state,String desc){
        this.state = state;
        this.desc= desc;
    }
    public Integer getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The first call copies every constant's state and desc into a HashMap and later calls read
     * from that map; getDescByState(7) gives 未到签到时间, and an unknown code or null gives null.
     */
    public static String getDescByState(Integer state){
        if(cache==null){
            HashMap<Integer, String> map = new HashMap<Integer, String>();
            SignStateEnum[] values = SignStateEnum.values();
            for (SignStateEnum signStateEnum : values) {
                map.put(signStateEnum.getState(), signStateEnum.getDesc());
            }
            cache = map;
        }
        return cache.get(state);
    }
}
