/*
 * Holds one learner's record for a live course. Lombok @Data generates getters, setters, equals,
 * hashCode and toString for all its fields.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * @Description 直播课程学习记录
 */

@Data
public class OnlineTrainLearningRecords {

    /** 课程名称 */
    private String trainName;
    /** 时长 */
    private Integer duration;

    /**
     * This text field is set separately from duration, and nothing here keeps the two in step.
     */
    private String durationShow;
    /** 观看时长 */
    private Integer viewTime;

    private String viewTimeShow;
    /** 是否完成 */
    private Integer finish;
    /** 是否收藏 */
    private Integer collect;
}
