package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级提问dto
 */
@Data
public class ClassQuestionAdd {
    /**
     * 班级id
     */
    private Long classId;
    /**
     * 提问人id
     */
    private String userId;
    /**
     * 问题内容
     */
    private String content;
    /**
     * 问题类型
     */
    private String types;
}
