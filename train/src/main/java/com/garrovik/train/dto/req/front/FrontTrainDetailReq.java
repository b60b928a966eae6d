/*
 * Identifies which online course's details to fetch and for which user.
 */
package com.garrovik.train.dto.req.front;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 论道课程详情查询参数
 */
@Data
public class FrontTrainDetailReq {

    @ApiModelProperty(value = "论道课程id")
    private Long onlineTrainId;

    @ApiModelProperty(value = "用户id")
    private String userId;
}
