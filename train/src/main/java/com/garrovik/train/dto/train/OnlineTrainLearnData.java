/*
 * Holds one student's online learning statistics for JSON output and Excel export, where the index
 * values fix the column order 0 to 8 and fields marked ExcelIgnore stay out of the sheet.
 */
package com.garrovik.train.dto.train;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class OnlineTrainLearnData {

    /**
     * 机构号(机构名称由 oceanus 查得)
     */
    @ExcelIgnore
    private String orgNo;

    @ExcelProperty(value = "机构",index = 0)
    private String orgName;

    @ExcelProperty(value = "工号",index = 1)
    private String brokerCode;

    @ExcelProperty(value = "姓名",index = 2)
    private String stuName;

    @ExcelProperty(value = "手机号",index = 3)
    private String phone;

    /**
     * The JsonFormat pattern and GMT+8 zone apply only to Jackson JSON output, not to the Excel
     * cell.
     */
    @ExcelProperty(value = "最近学习时间",index = 4)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date lastViewTime;

    /**
     * Only the raw number; the sheet shows viewTimeShow as text instead.
     */
    @ExcelIgnore
    private Integer viewTime;

    @ExcelProperty(value = "在线学习时长",index = 5)
    private String viewTimeShow;

    @ExcelProperty(value = "学习中课程",index = 6)
    private Integer learingCount;

    @ExcelProperty(value = "学完课程",index = 7)
    private Integer finishCount;

    @ExcelIgnore
    private Integer allCount;

    @ExcelProperty(value = "收藏课程",index = 8)
    private Integer collectCount;

}
