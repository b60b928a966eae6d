package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 讲师简要信息（公司讲师及其对应的班主任）
 */
@Data
public class OexTeacherSimpleInfo {

    /**
     * 讲师id
     */
    private Long teacherId;

    /**
     * 讲师姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 班主任id（尚无对应班主任时为null）
     */
    private Long supervisorId;
}
