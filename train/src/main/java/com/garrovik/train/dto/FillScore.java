/*
 * Serializable data holder for one fill-in answer, pairing the given reply and its score with the
 * question id.
 */
package com.garrovik.train.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 填空评分dto
 */
@Data
public class FillScore implements Serializable {

    private static final long serialVersionUID = 4009786739225095374L;

    /**
     * 每空的评分
     */
    private Integer score;
    /**
     * 每空的回答
     */
    private String reply;
    /**
     * 问题id
     */
    private Long questionId;
}
