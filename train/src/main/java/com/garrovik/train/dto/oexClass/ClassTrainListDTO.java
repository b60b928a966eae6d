package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 班级详情 培训课程列表（前端）
 */
@Data
public class ClassTrainListDTO {
    /**
     * 课程id
     */
    private Long trainId;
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
     * 上课地点
     */
    private String trainAddressDetail;
    /**
     * 课程评分
     */
    private String score;
    /**
     * 培训类型id
     */
    private Long typeId;
    /**
     * 培训类型
     */
    private String type;
    /**
     * 签到状态（SignStateEnum）
     */
    private Integer signState;
    /**
     * 签到开始时间
     */
    private Date startSignInTime;
    /**
     * 签到结束时间
     */
    private Date endSignInTime;
}
