package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexDataDict;

/**
 * 数据字典 Mapper 接口
 */
public interface OexDataDictMapper extends BaseMapper<OexDataDict> {

}
