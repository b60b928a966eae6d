package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 我的论道学习足迹
 */
@Data
public class MyTracksDTO {

    /**
     * 论道课程id
     */
    private Long onlineTrainId;

    /**
     * 课程名称
     */
    private String trainName;

    /**
     * 课程封面
     */
    private String thumbnail;

    /**
     * 课程时长（秒）
     */
    private Integer duration;

    /**
     * 观看时长（秒）
     */
    private Integer viewTime;

    /**
     * 是否学完 0学习中 1已学完
     */
    private Integer finish;

    /**
     * 最近学习时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastViewTime;
}
