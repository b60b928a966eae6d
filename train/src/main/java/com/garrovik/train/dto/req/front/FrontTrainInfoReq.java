/*
 * Paged query for the online courses taught by one teacher, as seen by the given user.
 */
package com.garrovik.train.dto.req.front;

import com.entity.request.PageReq;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 根据讲师取论道课程参数
 */
@Data
public class FrontTrainInfoReq extends PageReq {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "讲师id")
    private Long teacherId;

    @ApiModelProperty(value = "用户id")
    private String userId;
}
