/*
 * Adds attendance, completion, homework and exam columns to the class list row. Their indexes 6,
 * 7, 9 and 10 sit between the parent's 0, 2, 5 and 8.
 */
package com.garrovik.train.dto.oexClass;

import com.alibaba.excel.annotation.ExcelProperty;
import com.garrovik.train.excel.converter.ClassHomeworkStateConverter;
import lombok.Data;

@Data
public class ClassManagementListDTO extends ClassListDTO {

    @ExcelProperty(index = 6,value = "参训人数")
    private Integer participate;//参训人数
    @ExcelProperty(index = 7,value = "完训人数")
    private Integer finishNum;//完训人数
    @ExcelProperty(index = 9,value = "有无作业", converter = ClassHomeworkStateConverter.class)
    private Integer homeWorkCount;//课程作业
    @ExcelProperty(index = 10,value = "有无考试")
    private String examState;//课程考试

}
