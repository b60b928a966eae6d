/*
 * Assigns four training roles ids from 11001 to 11004 with Chinese names. VisibleRoleEnum names
 * the same four roles with codes 0 to 3 in another order, so the two sets of values are not
 * interchangeable.
 */
package com.garrovik.train.enums;

public enum RoleEnum {

    /**
     * 角色类型
     */
    SUPERVISOR(11001L,"班主任"),
    INSIDETEACHER(11002L,"内部讲师"),
    OUTSIDETEACHER(11003L,"外勤讲师"),
    STUDENT(11004L,"学员");

    private Long role;

    private String name;

    RoleEnum(Long role, String name) {
        this.role = role;
        this.name = name;
    }

    public Long getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

}
