/*
 * Declares the queries for management users: picking approvers and CC recipients by report type,
 * listing and looking up managers, counting their classes, and reading roles.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.manage.ManageUserListDTO;
import com.garrovik.train.dto.manage.ManageUserReq;
import com.garrovik.train.dto.train.ManageUserDto;
import com.garrovik.train.entity.ManageRole;
import com.garrovik.train.entity.OexManageUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 管理人员接口
 *
 */
public interface OexManageUserMapper extends BaseMapper<OexManageUser> {

    OexManageUser selectApproverByReportType(ManageUserDto manageUserDto);

    List<OexManageUser> selectCcByReportType(ManageUserDto manageUserDto);

    OexManageUser selectByCcId(String userId);

    OexManageUser selectApprove(String id);

    /**
     * Returns null when no row matches userId.
     */
    OexManageUser checkMonthReportEligibility(String userId);

    /**
     * Takes the same ManageUserDto as selectCcByReportType and gives an empty list when none
     * match.
     */
    List<OexManageUser> selectMustCC(ManageUserDto manageUserDto);

    /**
     * 管理人员列表
     */
    List<ManageUserListDTO> getManageUserList(@Param("param") ManageUserReq param);

    /**
     * 根据ID查询管理人员
     */
    ManageUserListDTO getManageUserById(@Param("id") Long id);

    /**
     * 根据管理人员ID查询班级数量
     */
    int getClassBySupervisorId(@Param("id") Long id);

    /**
     * 查询角色列表
     */
    List<ManageRole> getRoleList();

    /**
     * 查找审批人员列表
     */
    List<OexManageUser> findApproveList(@Param("orgNo") String orgNo, @Param("type") Integer type);

}
