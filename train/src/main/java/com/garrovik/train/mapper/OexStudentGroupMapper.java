/*
 * Queries and removes student-group rows keyed by a student number string, and counts whether a
 * given student number is linked to a group id.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexStudentGroup;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 学生组别表 Mapper 接口
 * </p>
 */
public interface OexStudentGroupMapper extends BaseMapper<OexStudentGroup> {
    /**
     * Returns one Long per row, whereas the next method maps whole OexStudentGroup entities for
     * the same studentNumber filter.
     */
    List<Long> selectListByStartNumber(@Param("studentNumber") String studentNumber);
    List<OexStudentGroup> selectStudentGroupListByStartNumber(@Param("studentNumber") String studentNumber);
    /**
     * The void return drops MyBatis's affected-row count, so the caller cannot tell whether any
     * row was removed.
     */
    void deleteStudentGroupByNumber(@Param("studentNumber") String studentNumber);

    /**
     * 说明 校验学员是否存在于用户组下
     */
    int checkStudentGroupExsit(@Param("studentNumber") String studentNumber,@Param("groupId") Long groupId);
}
