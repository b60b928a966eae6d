package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 评论 @某人 时的人员查询条件
 */
@Data
public class AtInfoReq {
    private Long classId;//培训班id
    private String orgNo;//机构号
    private String name;//姓名（模糊查询）
}
