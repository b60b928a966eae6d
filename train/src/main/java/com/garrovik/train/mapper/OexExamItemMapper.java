/*
 * Mapper for question options, adding a lookup of all options for one question id.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamItem;

import java.util.List;

/**
 * 试题选项表 Mapper 接口
 */
public interface OexExamItemMapper extends BaseMapper<OexExamItem> {
    List<OexExamItem> selectItemByQuestionId(Long id);
}
