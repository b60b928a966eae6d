/*
 * Adds one paged category query to BaseMapper's CRUD for OexExerciseInfo.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseCategory;
import com.garrovik.train.entity.OexExerciseInfo;

import org.apache.ibatis.annotations.Param;

/**
 自由考试练习Mapper
 */
public interface OexExerciseInfoMapper extends BaseMapper<OexExerciseInfo> {

    /**
     * MyBatis-Plus takes the Page argument as the paging request, and the method returns
     * OexCourseCategory rows rather than OexExerciseInfo.
     */
    Page<OexCourseCategory> getList(@Param("page") Page page, @Param("entity") OexCourseCategory oexCourseCategory);
}
