/*
 * Asks whether a given user belongs to a given training class.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 判断用户是否为培训成员
 */
@Data
public class StudyIsMemberReq {
    private String userId;//用户id
    private Long classId;//培训班id
}
