/*
 * Pairs a train id with a signInCount Integer, both null until set.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class SignCount {
    private Long trainId;
    private Integer signInCount;
}
