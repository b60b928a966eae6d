package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * desc:签到课程信息
 */
@Data
public class StudySignInfoDTO {


    /**
     * 标题
     */
    private String title;

    /**
     * 课程签到状态
     */
    private Integer signState;

    /**
     * 签到日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date signDate;

    /**
     * 地址
     */
    private String signLocation;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 签到范围半径
     */
    private Integer signRange;

    /**
     * 老师信息
     */
    private List<TeacherInfo> teachers;

    /**
     * 开课时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTrainTime;

    /**
     * 结束时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTrainTime;

    /**
     * 开始签到时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startSigninTime;

    /**
     * 结束签到时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endSigninTime;


    /** 签到地点*/
    private String signAddressDetail;
    /**
     * 签到经度
     */
    private String signInLongitude;

    /**
     * 签到纬度
     */
    private String signInLatitude;


    /**
     * 退签地点
     */
    private String signoutAddressDetail;

    /**
     * 退签经度
     */
    private String signoutLongitude;

    /**
     * 退签纬度
     */
    private String signoutLatitude;



    /**
     * 签到时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date singinTime;

    /**
     * 签退时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date singoutTime;


    /** 考勤编号 */
    private String studentNumber;



}
