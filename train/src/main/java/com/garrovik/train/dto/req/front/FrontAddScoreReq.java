/*
 * Carries one user's star score for one online course, held as a Double so fractional values can
 * be carried.
 */
package com.garrovik.train.dto.req.front;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 论道课程评星参数
 */
@Data
public class FrontAddScoreReq {

    @ApiModelProperty(value = "论道课程id")
    private Long onlineTrainId;

    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "评分")
    private Double score;
}
