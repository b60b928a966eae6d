package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 线上培训讲师: 新增/修改时只读id, 详情时带回讲师姓名
 */
@Data
public class TeacherDetailReq {
    // 讲师id
    private Long id;
    // 讲师姓名
    private String name;
}
