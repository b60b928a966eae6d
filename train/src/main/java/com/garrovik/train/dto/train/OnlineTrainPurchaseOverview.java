/*
 * Row model for a course purchase overview, shaped like OnlineTrainOverview but with price,
 * pre-purchase flag and buyer count in place of traffic figures. It serves as both a JSON payload
 * and an EasyExcel row, and its annotated fields fill columns 0 to 8 in index order.
 */
package com.garrovik.train.dto.train;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.dto.train.converter.FreeConverter;
import com.garrovik.train.dto.train.converter.VisibleConverter;
import com.garrovik.train.dto.train.converter.YesNoConverter;
import lombok.Data;

import java.util.Date;

@Data
public class OnlineTrainPurchaseOverview {

    @ExcelIgnore
    private Long id;

    @ExcelProperty(value = "课程名称",index = 0)
    private String name;

    @ExcelProperty(value = "分类",index = 1)
    private String types;

    @ExcelProperty(value = "正式发布时间",index = 2)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date publishTime;

    @ExcelProperty(value = "讲师",index = 3)
    private String teachersName;

    @ExcelProperty(value = "课程可见性",index = 4,converter = VisibleConverter.class)
    private Integer visible;

    /**
     * OnlineTrainOverview leaves free out of its sheet, but here FreeConverter renders it as the
     * price column.
     */
    @ExcelProperty(value = "课程定价",index = 5,converter = FreeConverter.class)
    private Integer free;

    /**
     * YesNoConverter writes this Integer flag as cell text.
     */
    @ExcelProperty(value = "是否预购",index = 6,converter = YesNoConverter.class)
    private Integer preheat;

    @ExcelIgnore
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;

    @ExcelProperty(value = "预热时长",index = 7)
    private String preheatTimeShow;

    /**
     * This Date appears only in JSON and is never written to the sheet.
     */
    @ExcelIgnore
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ExcelProperty(value = "购课人数",index = 8)
    private Integer payCount;

}
