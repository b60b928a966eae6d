/*
 * Tracks student credits per class. It covers sums per student, lookup, listing and deletion by
 * student and class, unsettled records, and credit updates.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexStudentCredit;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexStudentCreditMapper extends BaseMapper<OexStudentCredit> {
    /**
     * The primitive int return makes MyBatis throw instead of returning null when the statement
     * yields no value.
     */
    int selectCreditSumByStudentNumber(String studentNumber);

    int selectCourseIntegralSumByStudentNumber(@Param("studentNumber") String studentNumber);

    OexStudentCredit selectOneByStuNumAndClassId(@Param("studentNumber") String studentNumber, @Param("classId") Long classId);

    List<String> selectStuNumListByClassId(@Param("classId") Long classId);

    void deleteByStuNumAndClassId(@Param("studentNumber") String studentNumber, @Param("classId") Long classId);

    List<OexStudentCredit> selectNotSettled();

    void updateCredit(@Param("credit") Integer credit,@Param("studentNumber") String studentNumber,@Param("classId") Long classId);

}
