/*
 * Carries one training session's data for JSON: times, address, teachers, sign-in counts and
 * lists, completion and states. Jackson writes both training times as "yyyy-MM-dd HH:mm:ss" in
 * GMT+8, and @JsonIgnore keeps the sign-in window and sign times out of JSON.
 */
package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.garrovik.train.dto.train.front.TeacherInfoDTO;
import com.garrovik.train.dto.train.front.TrainSignInfo;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class TrainInfoByTrainTypeId {
    private Long id;
    //'培训名称'
    private String title;
    //'培训开始时间'
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date startTrainTime;
    //'培训结束时间'
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date endTrainTime;
    //'培训地址'
    private String trainAddress;
    //'老师'
    private List<TeacherInfoDTO> teachers;
    //'学生数'
    private Integer studentCount;
    //'签到数量'
    private Integer signInCount;
    //'签到用户'
    private List<TrainSignInfo> signUsers;

    //'学生'
    private List<TrainSignInfo> allStu;
    //'课程完成度'
    private Integer courseCompletion;

    //'开放签到开始时间'
    @JsonIgnore
    private Date startSigninTime;
    //'关闭结束时间'
    @JsonIgnore
    private Date endSigninTime;
    //'签到时间'
    @JsonIgnore
    private Date singinTime;
    //'签退时间'
    @JsonIgnore
    private Date singoutTime;

    //培训状态
    private Integer trainState;
    //签到状态 0=未签到 1=已签到
    private Integer signState;

    /**
     * As an Integer, not a boolean, it gets the getter getIsPass, so Jackson names it "isPass".
     */
    private Integer isPass;
}
