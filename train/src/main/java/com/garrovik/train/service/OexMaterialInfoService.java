/*
 * Declares the service for material info records: create, update, lookup by id, paged listing and
 * delete by id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexMaterialInfo;

public interface OexMaterialInfoService {

    int insert(OexMaterialInfo materialInfo);

    int update(OexMaterialInfo materialInfo);

    OexMaterialInfo findOne(Long materialInfoId);

    Page<OexMaterialInfo> getAll(Page<?> page, OexMaterialInfo materialInfo);

    int delete(Long materialInfoId);

}
