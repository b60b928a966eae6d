/*
 * Holds a per-student sign count keyed by student number; Lombok's @Data generates the accessors.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class StuSignCount {

    private Integer signCount;

    private String studentNum;
}
