/*
 * Holds the one management role constant, the class supervisor, pairing its numeric role id with a
 * display name.
 */
package com.garrovik.train.enums;

/**
 * 管理人员角色，role 与 oex_manage_user.role、oex_manage_role.id 取值一致
 */
public enum ManageRoleEnum {

    /**
     * 班主任
     */
    SUPERVISOR(11001L,"班主任");

    private Long role;

    private String name;

    ManageRoleEnum(Long role, String name) {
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
