/*
 * Reads a student's answers for an exam, both as a count and as the single answer record for that
 * exam and student number.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexStudentExamAnswer;

import org.apache.ibatis.annotations.Param;

public interface OexStudentExamAnswerMapper extends BaseMapper<OexStudentExamAnswer> {
    int examCount(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);

    OexStudentExamAnswer getByExamIdAndStudentNumber(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);
}
