/*
 * Serializable per-student exam result record, with Lombok-generated getters, setters, equals and
 * toString, carrying scores, pass mark, timing, status and submission details.
 */
package com.garrovik.train.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class StudentExamResultVO implements Serializable {
    private static final long serialVersionUID = 8393751904259038390L;

    private Long mappingId;
    private String studentName;
    private String brokerCode;
    private Double maxScore;
    private Double minScore;
    private Double score;
    private String examDuration;
    /**
     * When Jackson serializes this object, it writes both dates as "yyyy-MM-dd HH:mm:ss" text in
     * GMT+8, regardless of the server's default time zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date submitTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date checkTime;
    private Integer isPass;
    private Integer status;
    private Double firstScore;
    private String resitScore;
    private String submitedPaper;
    private Long answerId;
    private Double passScore;
}
