/*
 * Carries the request body for attaching a course to a class: its teachers, title, schedule,
 * hours, credits, location coordinates, and a sign-in window and radius. The Date fields are read
 * and written by Jackson as "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class RelatedCoursesReq {

    /**
     *  班级ID
     */
    private Long classId;

    /**
     *  讲师id
     */
    private List<Long> teachersId;

    /**
     *  课程名称
     */
    private String title;

    /**
     *  开始时分
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date startTrainTime;

    /**
     *  结束时分
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date endTrainTime;

    /**
     *  课时
     */
    private String courseHour;

    /**
     *  课程积分
     */
    private String courseIntegral;

    /**
     *  课程地点
     */
    private String trainAddressDetail;

    /**
     *  面授经度
     */
    private String longitude;

    /**
     *   面授纬度
     */
    private String latitude;

    /**
     *  签到范围
     */
    private Integer signRange;

    /**
     *  签到开始时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date startSigninTime;

    /**
     *  结束签到时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date endSigninTime;
}
