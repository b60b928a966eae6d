package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级关联的课程
 */
@Data
public class RelatedCourseListDTO {
    /**
     * 课程id
     */
    private Long id;
}
