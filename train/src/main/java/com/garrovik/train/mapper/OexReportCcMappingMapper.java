/*
 * Lists strings stored against a ccId and updates a mapping's deleted id, beside BaseMapper's
 * CRUD.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexReportCcMapping;

import java.util.List;

public interface OexReportCcMappingMapper extends BaseMapper<OexReportCcMapping> {
    List<String> selectByCcId(String ccId);

    void updateDeletedId(OexReportCcMapping oexReportCcMapping);
}
