/*
 * Pairs a student number with a sign-in count; Lombok's @Data generates the accessors and
 * equality.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class StuSignInCount {

    private String studentNum;

    private Integer signInCount;
}
