package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.Date;

/**
 * <p>Title: StudentTrainSignInfo</p>
 * Description：学生课程签到信息
 */
@Data
public class StudentTrainSignInfo {

    /**
     * 课程安排id
     */
    private Long trainId;

    /**
     * 课程名称
     */
    private String title;

    /**
     * 课程上课时间
     */
    private Date startTrainTime;

    /**
     * 签到时间
     */
    private Date singinTime;

}
