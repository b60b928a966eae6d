package com.garrovik.train.dto.oexClass;

import lombok.Data;

/**
 * 班级已关联学员
 * id is the class-student link id that delRelatedStu/{id} takes.
 */
@Data
public class RelatedStuDTO {
    /**
     * 关联id
     */
    private Long id;
    /**
     * 学员编号
     */
    private String studentNum;
    /**
     * 学员姓名
     */
    private String name;
    /**
     * 手机号
     */
    private String phoneNum;
    /**
     * 营服
     */
    private String markserviceName;
    /**
     * 结业状态（0不通过 1通过）
     */
    private Integer finishState;
}
