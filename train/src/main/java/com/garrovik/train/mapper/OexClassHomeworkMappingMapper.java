package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexClassHomeworkMapping;

/**
 * <p>
 * 班级作业关联 Mapper 接口
 * </p>
 */
public interface OexClassHomeworkMappingMapper extends BaseMapper<OexClassHomeworkMapping> {

}
