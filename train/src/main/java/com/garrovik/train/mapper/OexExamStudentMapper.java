/*
 * Links students to exams, with lookups by exam, by student number or both, user ids per exam, and
 * removal by exam id.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamStudent;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexExamStudentMapper extends BaseMapper<OexExamStudent> {

    void deleteCourseStudent(@Param("examId") Long examId);

    /**
     * The bound name is studentNumber, which the statement sees, whatever the Java parameter is
     * called.
     */
    List<OexExamStudent> selectByStudentNumber(@Param("studentNumber") String studentNUmber);

    List<OexExamStudent> selectByExamId(@Param("examId") Long examId);

    OexExamStudent selectByExamIdAndStudentNumber(@Param("examId") Long examId, @Param("studentNumber") String studentNumber);

    List<String> selectUserIdByExamId(@Param("examId") Long id);

}
