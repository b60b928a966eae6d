/*
 * Holds student profile fields plus a list of SignTrainInfo entries, with Lombok-generated
 * accessors.
 */
package com.garrovik.train.dto.oexClass;

import java.util.List;

import lombok.Data;

@Data
public class StudentAttendanceDetail {
    private String name;
    private String profilePic;
    private String brokerCode;
    private String orgName;
    private String markserviceName;
    /**
     * Lombok still generates getSignTrainInfoList and setSignTrainInfoList for this
     * package-private field.
     */
    List<SignTrainInfo> SignTrainInfoList;
}
