/*
 * Mapper for daily answer questions, adding a lookup of all questions belonging to one bank id.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamQuestion;

import java.util.List;

/**
 * <p>
 * 今日答题表 Mapper 接口
 * </p>
 */
public interface OexExamQuestionMapper extends BaseMapper<OexExamQuestion> {

    List<OexExamQuestion> selectByBankId(Long bankId);

}
