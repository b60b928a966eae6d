package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexCourseStudent;

/**
 * <p>
 * 课程人员考试信息表 Mapper 接口
 * </p>
 */
public interface OexCourseStudentMapper extends BaseMapper<OexCourseStudent> {

}
