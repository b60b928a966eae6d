/*
 * Holds one student's profile fields with train and unsigned counts; Lombok's @Data generates
 * getters, setters, equals and toString.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class StudentAttendance {
    private String name;
    private String studentNum;
    private String profilePic;
    private String brokerCode;
    private String orgName;
    private String markserviceName;
    private Integer trainCount;
    private Integer unSignCount;
}
