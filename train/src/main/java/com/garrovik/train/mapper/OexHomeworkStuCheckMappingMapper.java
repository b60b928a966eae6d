/*
 * Offers only BaseMapper's generic CRUD for OexHomeworkStuCheckMapping rows, with no custom
 * statements.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexHomeworkStuCheckMapping;

public interface OexHomeworkStuCheckMappingMapper extends BaseMapper<OexHomeworkStuCheckMapping> {

}
