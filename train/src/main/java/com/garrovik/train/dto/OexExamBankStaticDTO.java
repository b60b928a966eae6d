/*
 * Serializable per-type row holding a question type code and the Long count of questions.
 */
package com.garrovik.train.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 题库总题数
 */
@Data
public class OexExamBankStaticDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer questionType;

    private Long counts;
}
