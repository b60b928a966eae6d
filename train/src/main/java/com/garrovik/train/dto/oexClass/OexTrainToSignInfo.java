package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 班级详情页 学员的课程
 */
@Data
public class OexTrainToSignInfo {
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 课程名称
     */
    private String title;
    /**
     * 上课地点
     */
    private String trainAddressDetail;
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
     * 开始时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date startTrainTime;
    /**
     * 结束时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date endTrainTime;
    /**
     * 课程状态（TrainStateEnum）
     */
    private Integer state;
}
