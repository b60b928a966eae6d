/*
 * Declares the queries that link online trains to charge templates and the responsible records
 * attached to them. Lookups are keyed by the train id, bound as "id", and often also by a template
 * type. The batch inserts bind their list as "list".
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.req.OnlineTrainChargeResp;
import com.garrovik.train.dto.req.OnlineTrainPrice;
import com.garrovik.train.dto.req.OnlineTrainVisibleTpl;
import com.garrovik.train.entity.OexOnlineTrainChargeTpl;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexOnlineTrainChargeTplMapper extends BaseMapper<OexOnlineTrainChargeTpl> {

    /**
     * 批量插入线上课模板关联表
     */
    int batchInsertOnlineTrainChargeTpl(@Param("list") List<OexOnlineTrainChargeTpl> chargeTplList);

    /**
     * 根据线上课ID和计费模板查询计费模板ID集合
     */
    List<OnlineTrainVisibleTpl> getChargeTplByOnlineTrainIdAndTplType(@Param("id") Long id, @Param("tplType") Integer tplType);

    /**
     * 根据线上课ID查询模板关联关系
     */
    List<OexOnlineTrainChargeTpl> getChargeTplByOnlineTrainId(@Param("id") Long id);

    /**
     * 根据线上课ID和模板类型查询超级管理员以外的服务人员
     */
    List<Long> getMarkserviceByOnlineTrainIdAndTplType(@Param("id") Long id, @Param("tplType") Integer tplType);

    /**
     * 选择对应模板下的成员
     */
    List<OnlineTrainPrice> getRoleByOnlineTrainIdAndTplType(@Param("id") Long trainId, @Param("tplType") Integer type);

    /**
     * Is void, so the caller cannot tell how many rows the train id matched.
     */
    void deleteResp(@Param("id") Long id);

    /**
     * Returns the number of inserted rows for the given list, in the same way as
     * batchInsertOnlineTrainChargeTpl.
     */
    int batchInsertOnlineTrainChargeResp(@Param("list") List<OnlineTrainChargeResp> chargeRespList);

    /**
     * Returns the same OnlineTrainChargeResp type that batchInsertOnlineTrainChargeResp takes,
     * keyed by train id.
     */
    List<OnlineTrainChargeResp> selectChargeRespListByTrainId(@Param("id") Long id);
}
