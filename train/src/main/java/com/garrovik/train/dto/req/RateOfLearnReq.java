/*
 * Paged filter for learners' progress on the one online course given by onlineTrainId, further
 * narrowed by organization, name or phone.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 指定线上课程的学员学习进度查询
 */
@Data
public class RateOfLearnReq extends PageReq {

    private static final long serialVersionUID = 1L;

    // 线上培训id
    private Long onlineTrainId;
    // 机构号
    private String orgNo;
    // 学员姓名(模糊查询)
    private String stuName;
    // 手机号
    private String phone;
}
