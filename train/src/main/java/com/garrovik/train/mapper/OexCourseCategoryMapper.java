/*
 * Mapper for course categories: CRUD comes from BaseMapper, plus getList, a paged query that
 * receives the Page as "page" and the entity as "entity".
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseCategory;

import org.apache.ibatis.annotations.Param;

/**
 * 课程分类表 Mapper 接口
 */
public interface OexCourseCategoryMapper extends BaseMapper<OexCourseCategory> {
    Page<OexCourseCategory> getList(@Param(value = "page")Page page, @Param(value = "entity") OexCourseCategory entity);
}
