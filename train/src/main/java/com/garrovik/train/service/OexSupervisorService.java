/*
 * Declares the service for supervisor records: create, update, lookup, paged listing and delete,
 * an unpaged list with an optional organisation-name filter, and a lookup by user id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexSupervisor;

import java.util.List;

public interface OexSupervisorService {

    int insert(OexSupervisor supervisor);

    int update(OexSupervisor supervisor);

    OexSupervisor findOne(Long supervisorId);

    /**
     * Takes a raw Page, where the other services here take Page<?>.
     */
    Page<OexSupervisor> getAll(Page page, OexSupervisor supervisor);

    int delete(OexSupervisor supervisor);

    /**
     * 获取所有督导（可根据机构模糊查询）
     */
    List<OexSupervisor> getAllOexSupervisor(String orgName);

    OexSupervisor checkIfExist(String userId);

}
