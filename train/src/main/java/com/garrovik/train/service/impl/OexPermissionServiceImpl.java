/*
 * Works out which roles a user holds and the union of the permissions granted to those roles.
 * userRole checks the student, teacher and supervisor records independently, so one user can hold
 * several roles or none. userPermission calls it, then loads each role's permissions and merges
 * them.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garrovik.train.entity.OexPermission;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexSupervisor;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.vo.PermissionVO;
import com.garrovik.train.enums.RoleEnum;
import com.garrovik.train.mapper.OexPermissionMapper;
import com.garrovik.train.mapper.OexSupervisorMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.service.OexPermissionService;
import com.garrovik.train.service.OexStudentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OexPermissionServiceImpl implements OexPermissionService {

    @Autowired
    private OexStudentService oexStudentService;

    @Autowired
    private OexTeacherMapper oexTeacherMapper;

    @Autowired
    private OexSupervisorMapper oexSupervisorMapper;

    @Autowired
    private OexPermissionMapper oexPermissionMapper;

    @Override
    public PermissionVO userPermission(String userId) {

        PermissionVO permissionVO = new PermissionVO();
        // A HashSet keeps a permission granted by more than one role only once, as decided by
        // OexPermission's equality.
        HashSet<OexPermission> resultSet = new HashSet<>();

        // With no roles, the result has an empty role list and an empty permission set.
        List<Long> roleIds = userRole(userId);
        permissionVO.setRoleList(roleIds);
        for (Long roleId : roleIds){
            List<OexPermission> oexPermissions = oexPermissionMapper.selectPermissionByRoleId(roleId);
            resultSet.addAll(oexPermissions);
        }
        permissionVO.setOexPermissions(resultSet);
        return permissionVO;
    }

    @Override
    public List<Long> userRole(String userId) {

        // Roles are appended in a fixed order: student, then teacher, then supervisor.
        List<Long> list = new ArrayList<>();

        OexStudent oexStudentByStudentUserId = oexStudentService.getOexStudentByStudentUserId(userId);
        if(oexStudentByStudentUserId != null){
            list.add(RoleEnum.STUDENT.getRole());
        }
        QueryWrapper<OexTeacher> teacherQueryWrapper = new QueryWrapper();
        teacherQueryWrapper.eq("user_id",userId);
        // Only rows with deleted_id "0" count, and selectOne expects at most one such row per
        // user.
        teacherQueryWrapper.eq("deleted_id","0");
        OexTeacher oexTeacher = oexTeacherMapper.selectOne(teacherQueryWrapper);
        if(oexTeacher != null){
            // A teacher type equal to the literal 内部 maps to the inside-teacher role; any other
            // value, including null, maps to the outside-teacher role.
            if("内部".equals(oexTeacher.getTeacherType())){
                list.add(RoleEnum.INSIDETEACHER.getRole());
            }else {
                list.add(RoleEnum.OUTSIDETEACHER.getRole());
            }
        }

        QueryWrapper<OexSupervisor> supervisorQueryWrapper = new QueryWrapper();
        // Supervisors are matched on app_user_id rather than user_id, with the same deleted_id
        // filter.
        supervisorQueryWrapper.eq("app_user_id",userId);
        supervisorQueryWrapper.eq("deleted_id","0");
        OexSupervisor oexSupervisor = oexSupervisorMapper.selectOne(supervisorQueryWrapper);
        if(oexSupervisor != null){
            list.add(RoleEnum.SUPERVISOR.getRole());
        }

        return list;
    }

}
