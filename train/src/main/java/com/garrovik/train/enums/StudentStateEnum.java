/*
 * Classifies a person against the student pool. State 0 means absent from the pool, 1 means in the
 * pool but not a student, and 2 means a student.
 */
package com.garrovik.train.enums;

public enum StudentStateEnum {

    NOTMEMBER(0,"非学员不存在于学员池中"),
    NOTASTUDENT(1,"非学员存在于学员池中"),
    STUDENT(2,"是学员")
    ;

    private Integer state;

    private String desc;

    StudentStateEnum(Integer state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public Integer getState() {
        return state;
    }

}
