package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamPaperCategory;

/**
 * 试题库分类列表 Mapper 接口
 */
public interface OexExamPaperCategoryMapper extends BaseMapper<OexExamPaperCategory> {

}
