package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexSupervisor;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * checkIfExist returns the matching row or null, and batchAdd binds its argument as list.
 */
public interface OexSupervisorMapper extends BaseMapper<OexSupervisor> {

    /**
     * 根据 userid 去查表中以及有了数据
     * @param superVisorId
     * @return
     */
    OexSupervisor checkIfExist(String superVisorId);

    /**
     * 批量新增
     * @param list
     * @return
     */
    int batchAdd(@Param("list") List<OexSupervisor> list);
}
