/*
 * Adds one export column at index 7, after the inherited columns 0 to 6.
 */
package com.garrovik.train.dto.oexClass;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality ignores inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class TrainPerformanceTrackingDTO extends TrainStudentSituationDTO{

    @ExcelProperty(value = "训后三个月绩优",index = 7)
    private String excellent;
}
