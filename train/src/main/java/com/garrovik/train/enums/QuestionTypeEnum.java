/*
 * Converts question types both ways between the template's type text and the stored code, 0 to 3.
 */
package com.garrovik.train.enums;

/**
 * 题目类型：名称为导入模板中填写的题型文字，index 为 question_type 存储的值
 */
public enum QuestionTypeEnum {

    SINGLE(0, "单选"),
    MULTI(1, "多选"),
    JUDGE(2, "判断"),
    COMPLETION(3, "简答");

    private Integer index;

    private String name;

    QuestionTypeEnum(Integer index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * 根据题型文字取存储值，未匹配时返回 null
     */
    public static Integer getIndex(String name) {
        for (QuestionTypeEnum type : QuestionTypeEnum.values()) {
            // The text must match exactly, so a label with extra spaces or different wording
            // yields null rather than a code.
            if (type.name.equals(name)) {
                return type.index;
            }
        }
        return null;
    }

    /**
     * 根据存储值取题型文字，未匹配时返回 null
     */
    public static String getName(Integer index) {
        for (QuestionTypeEnum type : QuestionTypeEnum.values()) {
            // Every index is non-null, so getName(null) matches nothing and returns null, and
            // getName(3) returns the short-answer label.
            if (type.index.equals(index)) {
                return type.name;
            }
        }
        return null;
    }
}
