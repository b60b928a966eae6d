/*
 * Pairs a class id with a student number; Lombok's @Data generates the accessors and equality.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class StudentSignTrainInfoReq {

    private Long classId;
    private String studentNum;
}
