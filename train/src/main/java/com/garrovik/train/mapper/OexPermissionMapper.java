/*
 * Loads the permissions of a role by role id, beside BaseMapper's generic CRUD for OexPermission.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexPermission;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexPermissionMapper extends BaseMapper<OexPermission> {
    List<OexPermission> selectPermissionByRoleId(@Param("roleId") Long roleId);
}
