package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 学员列表
 */
@Data
public class StudentListDTO {

    /**学员编号*/
    private String studentNumber;

    /**学员姓名*/
    private String name;

    /**手机号*/
    private String phone;

    /**用户id*/
    private String userId;

    /**头像*/
    private String photo;
}
