package com.garrovik.train.entity.vo;

import lombok.Data;

import java.util.Date;

/**
 * 讲师可讲授课程列表信息实体
 */
@Data
public class TeacherTrainTeachRecordVO {

    private Long trainId; // 课程ID

    private Long trainTypeId; // 课程类型ID

    private String trainType; // 课程类型名

    private String trainName; // 课程名

    private String duration; // 课程时长

    private String teachTime; // 授课次数

    private Integer studentCount; // 培训人数

    /**
     * These dates have no JsonFormat, so they follow the mapper's global date settings rather than
     * a fixed GMT+8 pattern.
     */
    private Date classStartTime; // 开课开始时间

    private Date classEndTime; // 开课结束时间

    private Date teachStartTime; // 授课开始时间

    private Date teachEndTime; // 授课结束时间

    private String className; // 授课班级名

    private String score; // 综合评分
}
