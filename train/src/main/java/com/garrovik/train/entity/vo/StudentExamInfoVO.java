/*
 * Serializable holder, with Lombok-generated accessors, that pairs counts of submitted and
 * unsubmitted papers with a list of exam result records.
 */
package com.garrovik.train.entity.vo;

import com.garrovik.train.entity.OexExamResult;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class StudentExamInfoVO implements Serializable {

    private static final long serialVersionUID = 6876528695650903893L;

    private Integer submitCount; // 已交卷人数

    private Integer notSubmitCount; // 未交卷人数

    private List<OexExamResult> studentList; // 学生列表
}
