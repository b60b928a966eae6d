/*
 * Carries the front-end course list query fields inherited from FrontOnlineTrainReq, plus one
 * teacher id.
 */
package com.garrovik.train.dto.req.front;

import lombok.Data;

/**
 * 描述: 获取讲师课程分页列表
 */
@Data
public class FrontTeacherOnlineTrainReq extends FrontOnlineTrainReq {

    private static final long serialVersionUID = 2402006163295882834L;
    // 讲师id
    private Long teacherId;

}
