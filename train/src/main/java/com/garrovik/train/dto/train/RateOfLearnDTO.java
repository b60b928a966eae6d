/*
 * Carries one learner's viewing figures for a course, with accessors generated by Lombok @Data.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

@Data
public class RateOfLearnDTO {

    private String trainName;

    /**
     * 机构号(机构名称由 oceanus 查得)
     */
    private String orgNo;

    private String orgName;

    private String stuName;

    private String phone;

    private Integer viewTime;

    /**
     * This text form is set independently of viewTime, and no code here keeps the two consistent.
     */
    private String viewTimeShow;

    private Integer viewCount;

}
