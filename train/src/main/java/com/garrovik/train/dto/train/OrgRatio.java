/*
 * Pairs an orgNo with a Double ratio. Lombok @Data generates its accessors.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

@Data
public class OrgRatio {
    private String orgNo;
    private Double ratio;

}
