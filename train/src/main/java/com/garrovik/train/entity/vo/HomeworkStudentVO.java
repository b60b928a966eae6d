/*
 * Serializable summary pairing submitted and unsubmitted counts with a list of OexHomeworkCheck
 * student records.
 */
package com.garrovik.train.entity.vo;

import com.garrovik.train.entity.OexHomeworkCheck;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class HomeworkStudentVO implements Serializable {

    /**
     * Explicit serialVersionUID, so compatible class changes don't break deserialization.
     */
    private static final long serialVersionUID = -3224857662743610915L;

    /**
     * 提交数量
     */
    private Integer submitCount;
    /**
     * 未提交数量
     */
    private Integer notSubmitCount;
    /**
     * 学员信息
     */
    private List<OexHomeworkCheck> studentList;
}
