package com.garrovik.train.entity.vo;

import lombok.Data;

import java.util.List;

/**
 * 讲师训练营授课记录（分页）
 */
@Data
public class TeacherTrainResult {

    /**
     * 记录总数
     */
    private Integer total;

    /**
     * 当前页记录
     */
    private List<TeacherTrainTeachRecordVO> records;
}
