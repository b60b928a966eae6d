package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamBankCategory;

/**
 * 试题分类表 Mapper 接口
 */
public interface OexExamBankCategoryMapper extends BaseMapper<OexExamBankCategory> {

}
