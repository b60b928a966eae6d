/*
 * Declares create, update, lookup by Long id, paged listing with a model argument, and delete by
 * id for dictionary entries.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexDataDict;

/**
 * 数据字典表 服务类
 */

public interface OexDataDictService {

    int insert(OexDataDict model);

    int update(OexDataDict model);

    OexDataDict findOne(Long id);

    Page<OexDataDict> getAll(Page<?> page, OexDataDict model);

    int delete(Long id);
}
