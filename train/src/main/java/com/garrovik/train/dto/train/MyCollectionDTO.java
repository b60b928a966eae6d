package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 我的论道收藏
 */
@Data
public class MyCollectionDTO {

    /**
     * 收藏id
     */
    private Long id;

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
     * 课程评分
     */
    private String score;

    /**
     * 收藏时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
