/*
 * Pairs a student number with an Integer count, both null until set.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class HomeworkStatus {
     private Integer count;
     private String studentNum;
}
