/*
 * Ranks a trainee's study report progress from 0, not finished, through 4, reached excellent
 * performance, with getters for both code and label.
 */
package com.garrovik.train.enums;

public enum StudyReportEnum {

    UNFINISH(0,"未完训"),

    UNEMPLOY(1,"未上岗"),

    EMPLOY(2,"已上岗"),

    UNEXCELLENT(3,"未达绩优"),

    EXCELLENT(4,"已达绩优"),
    ;
    StudyReportEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    private Integer state;
    private String desc;

    public Integer getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }
}
