/*
 * Request body for adding a training: title, type, schedule, location, sign-in window, poster and
 * participant lists, with Lombok generating accessors, equals, hashCode and toString.
 */
package com.garrovik.train.dto.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class TrainAddReq {

    private Long id;

    private String title;

    private String trainType;

    /**
     * Jackson reads and writes this date and the three below as "yyyy-MM-dd HH:mm:ss" clock text
     * taken in GMT+8, not in the server's zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTrainTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTrainTime;

    private String trainModel;

    private String trainAddress;

    private String courseHour;

    private String courseIntegral;

    private String credit;

    private String trainCompend;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startSigninTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endSigninTime;

    private String poster;

    private Integer posterType;

    private String slogan;

    private String createBy;

    private Integer publishState;

    /**
     * Students are given as string numbers, while teachers are given as Long ids.
     */
    private List<String> studentNumbers;

    private List<Long> teacherList;

    private Integer step;

    private String trainAddressDetail;

    /**
     * Coordinates are kept as strings, not as numbers.
     */
    private String longitude;

    private String latitude;

    private Integer signRange;

    private String orgNo;

    private Long supervisorId;
}
