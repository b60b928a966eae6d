package com.garrovik.train.dto.req.front;

import lombok.Data;

/**
 * 学习成效 单个班级
 */
@Data
public class StudyReportStuReq {

    // 班级id
    private Long classId;

    // 培训类型id（见 ClassStateEnum）
    private Long typeId;
}
