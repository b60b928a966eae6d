package com.garrovik.train.service;

import com.entity.response.Result;
import com.garrovik.train.dto.manage.ManageUserReq;
import com.garrovik.train.entity.OexManageUser;

/**
 * manageList is overloaded: one version takes a ManageUserReq filter, the other a String id.
 * findOne and delete take a Long id. Every method returns a Result wrapper.
 */
public interface OexManageService {
    /**
     * 管理员列表
     * @param manageUserReq 查询条件
     * @return
     */
    Result manageList(ManageUserReq manageUserReq);

    /**
     * 删除管理员
     * @param id
     * @return
     */
    Result delete(Long id);

    /**
     * 更新管理员
     * @param manageUser
     * @return
     */
    Result update(OexManageUser manageUser);

    /**
     * 根据ID查询管理员
     * @param id
     * @return
     */
    Result findOne(Long id);

    /**
     * 新增管理员
     * @param manageUser
     * @return
     */
    Result save(OexManageUser manageUser);

    /**
     * 描述   查询权限列表
     */
    Result roleList();

    /**
     * 描述   查询管理员信息
     * @return 管理员信息
     */
    Result manageList(String id);
}
