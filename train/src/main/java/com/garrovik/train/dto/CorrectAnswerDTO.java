/*
 * Grading input that pairs one submitted-answer record id with a FillScore payload; Lombok @Data
 * generates the accessors.
 */
package com.garrovik.train.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 简答题判分dto
 */
@Data
public class CorrectAnswerDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 交卷记录id
     */
    private Long answerId;
    /**
     * 简答题评分
     */
    private FillScore data;
}
