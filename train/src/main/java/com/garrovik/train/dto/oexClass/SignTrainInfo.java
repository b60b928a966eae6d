package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 学员单个课程的签到情况
 */
@Data
public class SignTrainInfo {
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
     * 签到时间（为空则未签到）
     */
    private Date singinTime;
    /**
     * 签到状态（SignStateEnum）
     */
    private Integer signState;
}
