package com.garrovik.train.service;

import com.garrovik.train.entity.vo.PermissionVO;

import java.util.List;

/**
 * 角色权限查询Service
 */
public interface OexPermissionService {
    /**
     * 描述 权限服务
     * @param userId 用户id
     * @return 权限菜单
     */
    PermissionVO userPermission(String userId);

    /**
     * 查询用户所有角色菜单
     * @return
     */
    List<Long> userRole(String userId);
}
