package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 学员基本信息（按用户id查询）
 */
@Data
public class StudentInfo {

    /**学员编号*/
    private String studentNumber;

    /**学员姓名*/
    private String name;

    /**手机号*/
    private String phone;

    /**推荐人姓名*/
    private String referenceName;
}
