/*
 * Identifies the collection to delete by the pair of course id and user id.
 */
package com.garrovik.train.dto.req.front;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 删除论道收藏参数
 */
@Data
public class DeleteCollectionReq {

    @ApiModelProperty(value = "论道课程id")
    private Long onlineTrainId;

    @ApiModelProperty(value = "用户id")
    private String userId;
}
