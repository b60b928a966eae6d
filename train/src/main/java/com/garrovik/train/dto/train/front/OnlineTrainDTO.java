/*
 * One row of the front-end course list. It combines display fields with pricing (free, amount) and
 * with publish and preheat data (publishState, preheatPoster, preheatTime). score is a String,
 * while duration and clickTimes are Integers.
 */
package com.garrovik.train.dto.train.front;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 前台 论道课程列表
 */
@Data
public class OnlineTrainDTO {

    private Long id;

    private String trainName;

    private String description;

    private String thumbnail;//封面

    private Integer duration;

    private String score;

    private Integer clickTimes;

    private Integer free;

    private Double amount;

    private Integer publishState;

    private String preheatPoster;

    /**
     * Written as yyyy-MM-dd HH:mm:ss in GMT+8, so clients receive a ready-formatted local time.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;
}
