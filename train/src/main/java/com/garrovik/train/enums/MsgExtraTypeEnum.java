/*
 * Numbers the kinds of extra payload a message can carry, from 0 to 7, each with a Chinese label.
 * Only the integer type is exposed through a getter, so callers compare or store that value.
 */
package com.garrovik.train.enums;

    /**
     * 模块说明： 消息中对于对应的输入类型
     */
    public enum MsgExtraTypeEnum {
        /**
         * 消息类型
         */
        TRAINID(0,"培训id"),
        SCHEDULE(1,"日程冗余信息"),
        COMMENT(2,"评论冗余信息"),
        ONLINEID(3,"线上课id"),

        EXAM(4,"班级考试"),
        CLASS(5,"班级"),
        HOMEWORK(6,"作业"),


        /**
         * Code 7 is distinct from TRAINID at 0, even though both labels concern offline training.
         */
        TRAIN(7,"线下课")
        ;

        MsgExtraTypeEnum(Integer type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        private Integer  type;

        private String desc;

        public Integer getType() {
            return type;
        }
    }
