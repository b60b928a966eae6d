/*
 * Codes the four roles for visibility purposes as 0 to 3, a different order from the declaration
 * order: supervisor is 2 and student is 3.
 */
package com.garrovik.train.enums;

public enum VisibleRoleEnum {
    SUPERVISOR(2L,"班主任"),
    INSIDETEACHER(0L,"内部讲师"),
    OUTSIDETEACHER(1L,"外勤讲师"),
    STUDENT(3L,"学员");

    VisibleRoleEnum(Long role, String desc) {
        this.role = role;
        this.desc = desc;
    }

    private Long role;

    private String desc;

    public Long getRole() {
        return role;
    }

    public String getDesc() {
        return desc;
    }
}
