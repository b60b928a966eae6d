package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级已关联学员列表查询
 */
@Data
public class RelatedStuReq {
    /**
     * 班级id
     */
    private Long classId;
    /**
     * 学员姓名
     */
    private String name;
}
