/*
 * Defines two small lookup tables as enums nested in one interface, so both are implicitly public
 * and static. ExamStatus pairs string codes with exam phase labels, and EventType pairs integer
 * codes with course kind labels.
 */
package com.garrovik.train.enums;

public interface ApiDictionaryEnum {

    enum ExamStatus {
        /**
         * The codes are the strings "0", "1" and "2", not numbers, so a caller holding an int has
         * to convert it before comparing.
         */
        BEFORE_EXAM("0", "考试前"),
        DURING_EXAM("1", "考试中"),
        AFTER_EXAM("2", "考试后");

        private String code;
        private String status;

        public String getCode() {
            return code;
        }
        public String getStatus() {
            return status;
        }

        private ExamStatus(String code, String status) {
            this.code = code;
            this.status = status;
        }
    }

    enum EventType {

        COURSE(0,"线上课"),
        TRAIN(1,"线下培训");

        private Integer code;

        private String desc;

        public Integer getCode(){
            return code;
        }

        public String getDesc() {
            return desc;
        }

        EventType(Integer code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

}
