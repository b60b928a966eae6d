/*
 * Mapper for exam comment records: CRUD comes from BaseMapper, plus getList, a paged query that
 * hands the SQL the Page as "page" and the entity as "entity".
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCommentInfo;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 考试评语表 Mapper 接口
 * </p>
 *
 */
public interface OexCommentInfoMapper extends BaseMapper<OexCommentInfo> {

    Page<OexCommentInfo> getList(@Param(value = "page")Page page, @Param(value = "entity") OexCommentInfo entity);
}
