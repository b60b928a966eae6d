/*
 * Maintains hot online training entries: reading them as DTOs, looking up one by id, and inserting
 * many entries in one call.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.train.OnlineTrainHotDTO;
import com.garrovik.train.entity.OexOnlineTrainHot;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexOnlineTrainHotMapper extends BaseMapper<OexOnlineTrainHot> {
    List<OnlineTrainHotDTO> onlineTrainHotList();

    Long getHotTrainById(@Param("id") Long id);

    int batchInsertHotTrain(List<OexOnlineTrainHot> list);
}
