/*
 * Attendance details for one student: sign-in and sign-out times plus a sign-in count, keyed by
 * student number and user ID.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.Date;

@Data
public class CourseOtherInfo {

    /** 学员编号*/
    private String studentNum;

    /**学员ID*/
    private String userId;

    /**签退时间*/
    private Date singoutTime;

    /**签到时间*/
    private Date singinTime;

    /**签到次数*/
    private Integer signCount;
}
