/*
 * Offers only BaseMapper's generic CRUD for OexHomeworkContentMapping and adds nothing.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexHomeworkContentMapping;

public interface OexHomeworkContentMappingMapper extends BaseMapper<OexHomeworkContentMapping> {

}
