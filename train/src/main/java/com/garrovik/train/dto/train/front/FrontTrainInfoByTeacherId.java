/*
 * Flattens one course together with its teacher's id, name, photo and total course count into a
 * single row. Each row of a teacher's list therefore repeats the teacher fields, and labels holds
 * the course tags as separate strings.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

import java.util.List;

/**
 * 前台 讲师的论道课程
 */
@Data
public class FrontTrainInfoByTeacherId {

    private Long id;

    private String trainName;

    private String thumbnail;//封面

    private Integer duration;

    private String score;

    private Integer clickTimes;

    private Integer free;

    private Long teacherId;

    private String teacherName;

    private String teacherPhoto;

    private Integer trainCount;//讲师课程数

    private List<String> labels;//课程标签
}
