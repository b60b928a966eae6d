/*
 * Offers only BaseMapper's generic CRUD for OexHomeworkContent rows.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexHomeworkContent;

public interface OexHomeworkContentMapper extends BaseMapper<OexHomeworkContent> {

}
