package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 班级关联的课程
 */
@Data
public class RelatedCourseListDTO {
    /**
     * 课程id
     */
    private Long id;
    /**
     * 课程名称
     */
    private String title;
    /**
     * 上课开始时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date startTrainTime;
    /**
     * 上课结束时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date endTrainTime;
    /**
     * 课时
     */
    private String courseHour;
    /**
     * 课程积分
     */
    private String courseIntegral;
    /**
     * 上课地点
     */
    private String trainAddressDetail;
    /**
     * 签到范围
     */
    private Integer signRange;
    /**
     * 签到开始时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date startSigninTime;
    /**
     * 签到结束时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date endSigninTime;
    /**
     * 讲师（多个以逗号分隔）
     */
    private String teacherName;
    /**
     * 课程作业id（无作业为空）
     */
    private Long homeworkId;
}
