/*
 * Holds one training-class row for listing and Excel export. EasyExcel puts each ExcelProperty
 * field in the column at its index, and leaves ExcelIgnore fields out of the sheet.
 */
package com.garrovik.train.dto.oexClass;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garrovik.train.excel.converter.ClassStateConverter;
import lombok.Data;

@Data
public class ClassListDTO extends ClassAddReq {
    @ExcelProperty(index = 0,value = "培训类型")
    private String type;
    @ExcelProperty(index = 2, value = "开班机构")
    private String orgName;
    @ExcelProperty(index = 5,value = "班主任")
    private String supervisor;
    @ExcelIgnore
    private Integer stuNum;
    /**
     * Written to the sheet through ClassStateConverter rather than as the raw integer.
     */
    @ExcelProperty(index = 8,value = "培训状态", converter = ClassStateConverter.class)
    private Integer state;//培训状态
    @ExcelIgnore
    private Integer publishState;// 发布状态
    @ExcelIgnore
    private Integer resit;//是否允许补考

}
