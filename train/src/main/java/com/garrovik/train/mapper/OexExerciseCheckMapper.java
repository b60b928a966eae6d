package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExerciseCheck;

/**
 自由考试练习Mapper
 */
public interface OexExerciseCheckMapper extends BaseMapper<OexExerciseCheck> {
}
