package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.Date;

/**
 * 班级详情页 学员的课程
 */
@Data
public class OexTrainToSignInfo {
    /**
     * 开始时间
     */
    private Date startTrainTime;
    /**
     * 结束时间
     */
    private Date endTrainTime;
    /**
     * 课程状态（TrainStateEnum）
     */
    private Integer state;
}
