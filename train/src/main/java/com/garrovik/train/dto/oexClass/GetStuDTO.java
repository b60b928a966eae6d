/*
 * Holds four string fields per student; Lombok @Data generates getters, setters, equals, hashCode
 * and toString.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class GetStuDTO {
    private String studentNum;
    private String name;
    private String phoneNum;
    private String markserviceName;
}
