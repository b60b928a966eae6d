/*
 * Maps students to homework, listing a homework's mappings or fetching one student's mapping.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexHomeWorkStudentMappingMapper extends BaseMapper<OexHomeWorkStudentMapping> {

    List<OexHomeWorkStudentMapping> findByHomeworkId(@Param("homeworkId") Long homeworkId);

    /**
     * Returns a single object, so the statement must match at most one row per student and
     * homework pair.
     */
    OexHomeWorkStudentMapping getByStudentNumberAndHomeworkId(@Param("studentNumber")String studentNumber,
                                                              @Param("homeworkId") Long homeworkId);
}
