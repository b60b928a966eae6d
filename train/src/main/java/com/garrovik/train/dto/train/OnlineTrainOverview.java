/*
 * Row model for a course overview, used both as a JSON payload and as an EasyExcel export row,
 * with Lombok's @Data generating the accessors both libraries read. Fields with @ExcelProperty
 * become sheet columns placed by index, using the value as header text; @ExcelIgnore fields appear
 * only in JSON.
 */
package com.garrovik.train.dto.train;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.dto.train.converter.VisibleConverter;
import lombok.Data;

import java.util.Date;

@Data
public class OnlineTrainOverview {

    @ExcelIgnore
    private Long id;

    @ExcelProperty(value = "课程名称",index = 0)
    private String name;

    @ExcelProperty(value = "分类",index = 1)
    private String types;

    /**
     * In JSON, dates are written as "yyyy-MM-dd HH:mm:ss" at GMT+8 rather than as epoch numbers.
     */
    @ExcelProperty(value = "正式发布时间",index = 2)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date publishTime;

    @ExcelProperty(value = "讲师",index = 3)
    private String teachersName;

    @ExcelProperty(value = "星级",index = 4)
    private String teachersStar;

    /**
     * VisibleConverter turns this Integer into cell text instead of writing the raw number.
     */
    @ExcelProperty(value = "课程可见性",index = 5,converter = VisibleConverter.class)
    private Integer visible;

    @ExcelProperty(value = "PV",index = 6)
    private Integer PV;

    @ExcelProperty(value = "UV",index = 7)
    private Integer UV;

    @ExcelProperty(value = "完成数",index = 8)
    private Integer finishCount;

    @ExcelProperty(value = "收藏数",index = 9)
    private Integer collectCount;

    @ExcelProperty(value = "分享数",index = 10)
    private Integer shareCount;

    /**
     * Both counts stay out of the sheet, which carries only the String revisit column.
     */
    @ExcelIgnore
    private Integer repeatViewCount;

    @ExcelIgnore
    private Integer viewCount;

    @ExcelProperty(value = "复看率",index = 11)
    private String revisit;

    @ExcelProperty(value = "课程评分",index = 12)
    private String score;

    /**
     * The sheet shows only preheatTimeShow as text, so this Date appears in JSON alone.
     */
    @ExcelIgnore
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;

    @ExcelProperty(value = "预热时长",index = 13)
    private String preheatTimeShow;

    @ExcelIgnore
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * Indexes run 0 to 14 without gaps, so inserting a column means renumbering every column after
     * it.
     */
    @ExcelProperty(value = "预约人数",index = 14)
    private Integer subscribeCount;

    @ExcelIgnore
    private Integer free;

}
