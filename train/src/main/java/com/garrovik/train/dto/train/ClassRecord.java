package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 讲师 培训班记录
 */
@Data
public class ClassRecord {

    /**培训班id*/
    private Long classId;

    /**培训班名称*/
    private String className;

    /**培训类型id*/
    private Long typeId;

    /**开班时间*/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;

    /**结束时间*/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
}
