package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexCourseQuestionMapping;

/**
 * <p>
 * 课程内随堂测试主提中间表 Mapper 接口
 * </p>
 */
public interface OexCourseQuestionMappingMapper extends BaseMapper<OexCourseQuestionMapping> {

}
