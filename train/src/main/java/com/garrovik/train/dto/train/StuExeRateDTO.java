/*
 * Lombok data holder for completed-excellent and sold counts, plus a rate kept as text and as a
 * float.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * <p>Title: StuExeRateDTO</p>
 */
@Data
public class StuExeRateDTO {

    /**
     * 完成精英数
     */
    private Integer completeExcellent;

    /**
     * 已销售数
     */
    private Integer sold;

    private String rate;

    private Float floatRate;
}
