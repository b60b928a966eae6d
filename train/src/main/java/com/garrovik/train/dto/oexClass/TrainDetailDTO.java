/*
 * Lombok @Data bean holding one training's detail view: its training and sign-in time windows,
 * location, points, the caller's sign-in state, its teachers and a personal score.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class TrainDetailDTO {
    private Long id;

    /**
     * 培训标题
     */
    private String title;

    /**
     * 开始时间
     */
    private Date startTrainTime;

    /**
     * 结束时间
     */
    private Date endTrainTime;

    /**
     * 签到开始时间
     */
    private Date startSigninTime;

    /**
     * 签到结束时间
     */
    private Date endSigninTime;

    /**
     * 培训地点
     */
    private String location;

    /**
     * 积分
     */
    private String score;

    /**
     * 签到状态
     */
    private Integer SignState;

    /**
     * One entry per teacher, using the TrainTeacherInfo bean.
     */
    private List<TrainTeacherInfo> teacherInfos;

    /**
     * A Double, while score above is a String.
     */
    private Double myScore;
}
