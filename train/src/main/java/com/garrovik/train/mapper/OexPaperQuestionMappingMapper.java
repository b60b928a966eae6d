/*
 * Offers only BaseMapper's generic CRUD for OexPaperQuestionMapping rows, with no added
 * statements.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexPaperQuestionMapping;

public interface OexPaperQuestionMappingMapper extends BaseMapper<OexPaperQuestionMapping> {
}
