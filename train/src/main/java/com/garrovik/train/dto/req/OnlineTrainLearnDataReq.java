/*
 * Paged filter shared by the per-person online learning list and its download, narrowed by
 * organization, name or phone.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 线上课程人员个人学习情况查询(列表与下载共用)
 */
@Data
public class OnlineTrainLearnDataReq extends PageReq {

    private static final long serialVersionUID = 1L;

    // 机构号
    private String orgNo;
    // 学员姓名(模糊查询)
    private String stuName;
    // 手机号
    private String phone;
}
