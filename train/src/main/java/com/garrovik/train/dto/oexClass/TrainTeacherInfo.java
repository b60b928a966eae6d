/*
 * Lombok bean for one teacher, nested in TrainDetailDTO. It holds the teacher's specialities both
 * as a list of names and as a single string of IDs.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

@Data
public class TrainTeacherInfo {

    /**
     * 教师id
     */
    private Long teacherId;

    /**
     * 教师姓名
     */
    private String name;

    /**
     * 图片
     */
    private String pic;

    /**
     * 擅长专业
     */
    private List<String> major;

    /**
     * 擅长专业Ids
     */
    private String majorIds;

    /**
     * 讲师级别
     */
    private String level;

    /**
     * 是否关注
     */
    private Long isFocus;
}
