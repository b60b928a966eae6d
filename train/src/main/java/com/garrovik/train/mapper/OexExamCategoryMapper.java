package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamCategory;

/**
 * 试卷分类列表 Mapper 接口
 */
public interface OexExamCategoryMapper extends BaseMapper<OexExamCategory> {

}
