/*
 * Serializable carrier of payment order fields, all held as strings, with accessors, equals and
 * hashCode generated by Lombok's @Data.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

import java.io.Serializable;

@Data
public class OrderPayDTO implements Serializable {
    private static final long serialVersionUID = 8646409713207522227L;
    private String thirdOrderNo;
    private String title;
    private String money;
    private String thirdAttach;
    private String pageUrl;
    private String notifyUrl;
    private String payInvalidTime;
}
