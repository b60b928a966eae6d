/*
 * Mapper for exam info; each added method takes one unannotated parameter, which MyBatis binds
 * whatever name the SQL uses.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamInfo;

import java.util.List;

/**
 * <p>
 * 考试信息 Mapper 接口
 * </p>
 */
public interface OexExamInfoMapper extends BaseMapper<OexExamInfo> {
    List<OexExamInfo> timePublishExam();

    OexExamInfo getOexExamInfoByCourseId(Long courseId);

    void cancelResit(Long id);
}
