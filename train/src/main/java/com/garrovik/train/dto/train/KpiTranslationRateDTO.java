/*
 * Carries keep, promotion and demotion counts plus partnerNum, with translationRate held as a
 * String rather than a number.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 返回数据
 */
@Data
public class KpiTranslationRateDTO {
    private Integer keep;
    private Integer promotion;
    private Integer demotion;
    private Integer partnerNum;
    private String translationRate;
}
