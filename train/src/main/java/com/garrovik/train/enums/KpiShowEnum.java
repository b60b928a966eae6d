/*
 * Maps organisation numbers to KPI visibility levels, and getKey looks up the level for a given
 * number.
 */
package com.garrovik.train.enums;

/**
 * 模块说明：查看kpi权限
 */
public enum KpiShowEnum {
    BF("12",1),BD("10",1),BJDQ("13",2),ZBPXB("1",3);
    KpiShowEnum(String orgNo, Integer show) {
        this.orgNo = orgNo;
        this.show = show;
    }

    private String orgNo;

    private Integer show;

    public Integer getShow() {
        return show;
    }

    /**
     * Scans the constants in order and returns the show value of the first whose orgNo equals the
     * argument, so "13" yields 2. It returns null for an unknown or null argument.
     */
    public static Integer getKey(String orgNo){
        KpiShowEnum[] values = KpiShowEnum.values();
        for (KpiShowEnum value : values) {
            if(value.orgNo.equals(orgNo)){
                return value.getShow();
            }
        }
        return null;
    }


}
