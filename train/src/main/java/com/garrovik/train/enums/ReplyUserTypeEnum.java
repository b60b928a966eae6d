/*
 * Codes who wrote a reply: 0 for a platform user, 1 for a student and 2 for a supervisor. Only the
 * integer type has a getter, so callers store or compare that number.
 */
package com.garrovik.train.enums;

    public enum ReplyUserTypeEnum {

        /**
         * 回复人类型
         */
        USER(0,"示例平台用户"),

        STUDENT(1,"学员"),

        SUPERVISOR(2,"班主任");
        private Integer type;

        private String desc;

        public Integer getType() {
            return type;
        }

        ReplyUserTypeEnum(Integer type, String desc) {
            this.type = type;
            this.desc = desc;
        }
    }
