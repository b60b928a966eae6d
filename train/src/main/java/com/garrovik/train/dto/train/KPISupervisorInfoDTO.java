/*
 * Holds one supervisor's row of the KPI report. With EasyExcel, only supervisor, orgName and
 * numRate become sheet columns, headed by their annotation text; the ignored counts and orgNo are
 * carried in the object but not written to the sheet.
 */
package com.garrovik.train.dto.train;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

/**
 * 资教KPI报表班主任信息列表dto
 */
@Data
public class KPISupervisorInfoDTO {

    /**
     * 班主任
     */
    @ExcelProperty("班主任")
    private String supervisor;

    /**
     * 机构
     */
    @ExcelProperty("机构")
    private String orgName;

    /**
     * 上岗率
     */
    @ExcelProperty("上岗率")
    private String numRate;

    /**
     * This field and every field below it are left out of the Excel export.
     */
    @ExcelIgnore
    private Integer completeThenJoin;

    @ExcelIgnore
    private Integer completeBeforeJoin;

    /**
     * 优秀
     */
    @ExcelIgnore
    private Integer completeExcellent;

    @ExcelIgnore
    private Integer complete;

    /**
     * 机构编码
     */
    @ExcelIgnore
    private String orgNo;

}
