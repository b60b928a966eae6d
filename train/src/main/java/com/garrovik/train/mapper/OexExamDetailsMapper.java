package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamDetails;

/**
 * <p>
 * 试卷答题详情表 Mapper 接口
 * </p>
 */
public interface OexExamDetailsMapper extends BaseMapper<OexExamDetails> {

}
