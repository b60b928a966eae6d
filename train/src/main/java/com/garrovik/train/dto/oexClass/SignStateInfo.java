/*
 * Pairs a course id with a sign-in time; Lombok @Data supplies the accessors.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.Date;

@Data
public class SignStateInfo {

    /** 课程id */
    private Long trainId;

    /** 签到时间 */
    private Date signInTime;
}
