/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.enums.community;

public enum TypeEnums {

    QUESTION(1),
    REPLY(2);

    private final Integer type;

    TypeEnums(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
