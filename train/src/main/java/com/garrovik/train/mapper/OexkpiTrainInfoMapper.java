package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexKpiTrainInfo;

import java.util.List;

/**
 * KPI核定培训信息
 */
public interface OexkpiTrainInfoMapper extends BaseMapper<OexKpiTrainInfo> {

    /**
     * 根据服务机构id查询核定列表
     * @param supervisorId 服务机构id
     * @return 核定列表
     */
    List<OexKpiTrainInfo> selectBysupervisorId(Long supervisorId);

}
