package com.garrovik.train.dto.oexClass;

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
