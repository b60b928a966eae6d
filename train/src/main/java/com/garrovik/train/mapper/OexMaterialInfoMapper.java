/*
 * Offers only BaseMapper's generic CRUD for OexMaterialInfo and adds no queries.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexMaterialInfo;

public interface OexMaterialInfoMapper extends BaseMapper<OexMaterialInfo> {
}
