/*
 * Reads and writes the visibility-template rows attached to online courses: a batch insert of
 * OexOnlineTrainVisibleTpl entities, plus lookups by course id that can be narrowed by a tplType
 * code. The typed lookups all bind the same id and tplType names and differ in the result type
 * they map rows onto.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.req.OnlineTrainPrice;
import com.garrovik.train.dto.req.OnlineTrainVisibleTpl;
import com.garrovik.train.entity.OexOnlineTrainVisibleTpl;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 线上培训可见模板 Mapper 接口
 */
public interface
        OexOnlineTrainVisibleTplMapper extends BaseMapper<OexOnlineTrainVisibleTpl> {
    /**
     * 说明 批量插入线上培训可见模板
     */
    int batchInsertOnlineTrainVisibleTpl(@Param("list") List<OexOnlineTrainVisibleTpl> list);
    /**
     * 说明 根据类型和培训Id查询可见对象Id
     */
    List<OnlineTrainVisibleTpl> getVisibleTplByOnlineTrainIdAndTplType(@Param("id") Long id, @Param("tplType")Integer tplType);
    /**
     * 说明 根据线上培训Id 查询可见对象
     */
    List<OexOnlineTrainVisibleTpl> getVisibleTplByOnlineTrainId(@Param("id")Long id);

    /**
     * Same id and tplType filter as getVisibleTplByOnlineTrainIdAndTplType, but each row comes
     * back as a bare Long.
     */
    List<Long> getMarkserviceByOnlineTrainIdAndTplType(@Param("id")Long id, @Param("tplType")Integer tplType);

    /**
     * Same filter again, with rows mapped onto OnlineTrainPrice objects.
     */
    List<OnlineTrainPrice> getRoleByOnlineTrainIdAndTplType(@Param("id")Long id, @Param("tplType")Integer tplType);
}
