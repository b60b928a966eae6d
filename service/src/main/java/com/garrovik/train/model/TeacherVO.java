/*
 * A serializable holder for six teacher fields; Lombok's @Data generates their getters and setters
 * plus equals, hashCode and toString, and it adds no checks on any value.
 */
package com.garrovik.train.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 讲师信息（根据手机号查询讲师的返回值）
 */
@Data
public class TeacherVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 讲师id
     */
    private Long id;
    /**
     * 讲师姓名
     */
    private String name;
    /**
     * 电话
     */
    private String phone;
    /**
     * 头像
     */
    private String photo;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 机构号
     */
    private String orgNo;
}
