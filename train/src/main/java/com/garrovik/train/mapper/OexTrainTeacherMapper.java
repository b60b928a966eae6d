package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexTrainTeacher;

/**
 * 培训讲师
 */
public interface OexTrainTeacherMapper extends BaseMapper<OexTrainTeacher> {

}
