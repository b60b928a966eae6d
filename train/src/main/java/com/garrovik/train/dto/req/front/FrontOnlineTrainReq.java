/*
 * Paged filter for the front-end online course list, carrying the user with their organization,
 * service unit and group ids, plus optional type and name filters.
 */
package com.garrovik.train.dto.req.front;

import com.entity.request.PageReq;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 前台 论道课程列表查询参数
 */
@Data
public class FrontOnlineTrainReq extends PageReq {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "课程类型id")
    private Long typeId;

    @ApiModelProperty(value = "课程名称")
    private String name;

    @ApiModelProperty(value = "用户所在机构")
    private String orgNo;

    @ApiModelProperty(value = "用户所属营服id")
    private Long markserviceId;

    /**
     * Holds a list rather than a single value, so more than one group id can be sent.
     */
    @ApiModelProperty(value = "用户职级分类id")
    private List<Long> groupId;
}
