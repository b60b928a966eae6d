package com.garrovik.train.dto.oexClass;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 班级课程表（也是导出行）
 */
@Data
public class TrainScheduleDTO {
    /**
     * 课程id
     */
    @ExcelIgnore
    private Long id;
    /**
     * 课程名称
     */
    @ExcelProperty(value = "课程名称", index = 0)
    private String title;
    /**
     * 开始时间
     */
    @ExcelProperty(value = "开始时间", index = 1)
    private Date startTime;
    /**
     * 满勤率（%）
     */
    @ExcelProperty(value = "满勤率(%)", index = 2)
    private Integer fullAttendanceRate;
}
