/*
 * Bundles one exam's id and name with the student total and a per-student result list for
 * statistics responses.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ExamStatisticsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 考试id
     */
    private Long examId;
    /**
     * 考试名称
     */
    private String examName;
    /**
     * 学员总数
     */
    private Integer total;
    /**
     * 学员考试情况
     */
    private List<StudentExamResultVO> studentList;
}
