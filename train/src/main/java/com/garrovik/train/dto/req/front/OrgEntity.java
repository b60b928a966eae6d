/*
 * Organization as number plus name, where Lombok's generated equals compares both fields, so
 * entries with the same number but different names count as distinct.
 */
package com.garrovik.train.dto.req.front;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 机构(机构号+机构名称)。equals/hashCode 比较两个字段, 详情去重用 List.contains。
 */
@Data
public class OrgEntity {

    @ApiModelProperty(value = "机构号")
    private String orgNo;

    @ApiModelProperty(value = "机构名称")
    private String orgName;
}
