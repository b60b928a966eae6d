/*
 * Queries exam results by exam id, or by exam id together with a student number. These lookups are
 * added to the generic CRUD that BaseMapper supplies for OexExamResult.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.ExamSimpleInfo;
import com.garrovik.train.entity.OexExamResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexExamResultMapper extends BaseMapper<OexExamResult> {
    List<OexExamResult> selectByExamId(@Param("examId") Long examId);
    OexExamResult selectByExamIdAndStudentNumber(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);
    /**
     * The primitive double return means MyBatis throws an error instead of returning null when the
     * statement yields no value for that exam and student.
     */
    double getScoreByExamIdAndStudentNumber(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);
    int getExamResultByExamIdAndStudentNumber(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);
    ExamSimpleInfo getExamSimpleInfoByExamIdAndStudentNumber(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);
}
