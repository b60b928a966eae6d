/*
 * Plain data holder linking a course and organization to a charge template and rank group ids.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.List;

@Data
public class OnlineTrainChargeDTO {
    // 所属机构
    private String orgNo;
    // 收费模板id
    private Long markserviceId;
    // 内部人员职级分类id
    private List<Long> groupId;
    // 课程id
    private Long onlineTrainId;
}
