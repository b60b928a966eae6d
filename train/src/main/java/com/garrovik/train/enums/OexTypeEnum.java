/*
 * Declares one type tag, ONLINETRAIN, whose desc string is identical to its constant name.
 */
package com.garrovik.train.enums;

public enum OexTypeEnum {
    ONLINETRAIN("ONLINETRAIN")
    ;
    private String desc;
    OexTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
