/*
 * Maps the online course charge codes 0, 1 and 2 to their display text.
 */
package com.garrovik.train.enums;

/**
 * 线上培训收费类型(OexOnlineTrain.free, 字段注释"是否免费"): 1免费/0统一收费/2差异化收费
 */
public enum OnlineTrainChargeTypeEnum {

    CHARGE(0, "收费"),
    FREE(1, "免费"),
    /**
     * 差异化收费: 按机构、用户组分别定价, 见收费模板
     */
    DIFFERENTIATIONCHARGE(2, "差异化收费");

    private Integer type;
    private String desc;

    OnlineTrainChargeTypeEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 未知或为空时返回 null
     */
    public static String getDescByType(Integer type) {
        for (OnlineTrainChargeTypeEnum value : values()) {
            // Every constant's type is non-null, so a null or unknown code matches nothing and
            // falls through to null; getDescByType(2) returns the differentiated-charge text.
            if (value.type.equals(type)) {
                return value.desc;
            }
        }
        return null;
    }
}
