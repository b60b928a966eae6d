/*
 * One row of training statistics per class. It serves both as a JSON response, where Jackson
 * formats the dates in GMT+8, and as an EasyExcel export row, where each index fixes the sheet
 * column.
 */
package com.garrovik.train.dto.train;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * Column order comes from the index values, not the field order. For example, excellentRate (index
 * 11) is declared before employmentRate (index 10) but appears after it in the sheet.
 */
@Data
public class CourseInformationDTO {
    /** 班级名称*/
    @ExcelProperty(value = "班级名称",index = 0)
    private String title;

    /**
     * Fields marked ExcelIgnore, such as this ID, still appear in JSON output but get no sheet
     * column.
     */
    @ExcelIgnore
    private Long supervisorId;
    /**
     * 班主任
     */
    @ExcelProperty(value = "班主任")
    private String supervisor;

    /**参训学员(人)*/
    @ExcelProperty(value = "参训学员(人)",index = 4)
    private Integer participate;

    /** 完训学员(人)*/
    @ExcelProperty(value = "完训学员(人)",index = 5)
    private Integer complete;

    /**  完训入司学员(人)*/
    @ExcelProperty(value = "完训入司学员(人)",index = 6)
    private Integer completeThenJoin;

    /** 特殊入司学员(人)*/
    @ExcelProperty(value = "特殊入司学员(人)",index = 7)
    private Integer completeBeforeJoin;

    /** 完训绩优学员(人)*/
    @ExcelProperty(value = "完训绩优学员(人)",index = 8)
    private Integer completeExcellent;

    /** 培训进度*/
    @ExcelProperty(value = "培训进度",index = 9)
    private Integer state;

    /**绩优率*/
    @ExcelProperty(value = "绩优率",index = 11)
    private String excellentRate;

    /** 上岗率*/
    @ExcelProperty(value = "上岗率",index = 10)
    private String employmentRate;

    /**培训开始时间*/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ExcelProperty(value = "培训开始时间",index = 1)
    private Date startTrainTime;

    /**培训结束时间*/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ExcelProperty(value = "培训结束时间",index = 2)
    private Date endTrainTime;

    /** 项目ID*/
    @ExcelIgnore
    private Long trainId;

    /**机构*/
    @ExcelProperty(value = "机构",index = 3)
    private String orgName;
    /**机构编码*/
    @ExcelIgnore
    private String orgNo;

    /**
     * Like trainId and orgNo, this field is left out of the sheet only.
     */
    @ExcelIgnore
    private Long classId;

}
