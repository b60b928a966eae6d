package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * desc:签到课程老师信息
 */
@Data
public class TeacherInfo {

    /**
     * 老师姓名
     */
    private String name;

    /**
     * 头像
     */
    private String photo;
}
