/*
 * Provides three string prefixes, each ending in a colon, for distinct notification kinds, along
 * with a description for each.
 */
package com.garrovik.train.enums;

public enum PublishPrefixEnum {

    PUBLISH("publish:","发布通知"),
    /**
     * The description says this kind of notification is sent every three hours.
     */
    RETRY("retry:","每3小时发送的通知"),
    UNSIGN("unSign:","未签署通知");
    private String prefix;

    private String desc;

    PublishPrefixEnum(String prefix, String desc) {
        this.prefix = prefix;
        this.desc = desc;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getDesc() {
        return desc;
    }
}
