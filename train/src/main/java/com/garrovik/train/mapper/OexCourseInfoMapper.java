/*
 * Mapper for basic course info: CRUD comes from BaseMapper, plus getList, a paged query that
 * receives the Page as "page" and the entity as "entity".
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseInfo;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 课程基本信息表 Mapper 接口
 * </p>
 */
public interface OexCourseInfoMapper extends BaseMapper<OexCourseInfo> {
    Page<OexCourseInfo> getList(@Param(value = "page") Page page, @Param(value = "entity") OexCourseInfo oexCourseInfo);
}
