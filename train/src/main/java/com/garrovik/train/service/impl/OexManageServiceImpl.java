/*
 * Manages back-office users. manageList(ManageUserReq) pages them with PageHelper. delete blocks
 * supervisors still linked to classes and otherwise marks the row deleted. update pushes a changed
 * org code to the common user service before saving. save makes sure the mobile has an account in
 * the common user service, registering it through the login service if needed, and records the
 * parent org for rank-3 orgs. The list by org code, with "1" meaning all orgs, and the role list
 * read straight from the mapper.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.entity.response.Result;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.chaos.model.req.user.TrainRegisterReq;
import com.garrovik.chaos.service.login.ChaosLoginService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.dto.manage.ManageUserListDTO;
import com.garrovik.train.dto.manage.ManageUserReq;
import com.garrovik.train.entity.ManageRole;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.enums.ManageRoleEnum;
import com.garrovik.train.mapper.OexManageUserMapper;
import com.garrovik.train.service.OexManageService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OexManageServiceImpl implements OexManageService{
    private static final Logger log = LoggerFactory.getLogger(OexManageServiceImpl.class);
    @Autowired
    private OexManageUserMapper oexManageUserMapper;
    @Autowired
    private ChaosCommonUserService chaosCommonUserService;
    @Autowired
    private ChaosLoginService chaosLoginService;
    @Autowired
    ChannelOrganizationService channelOrganizationService;

    @Override
    public Result manageList(ManageUserReq param) {
        // PageHelper.startPage applies to the next query only, so the list query must directly
        // follow it for the page and total count to be filled.
        PageHelper.startPage(param.getCurrentPage(),param.getPageSize());
        List<ManageUserListDTO> manageUserList = oexManageUserMapper.getManageUserList(param);
        PageInfo<ManageUserListDTO> of = PageInfo.of(manageUserList);
        return Result.newSuccess(of);
    }

    @Override
    public Result delete(Long id) {
        OexManageUser dto = oexManageUserMapper.selectById(id);
        // Only an existing row is deleted, and a missing one returns a failure.
        if(dto!=null && check(dto)){
            // A supervisor-role user without a supervisor id is refused, because the class count
            // below is keyed by that id.
            if(ManageRoleEnum.SUPERVISOR.getRole().equals(dto.getRole()) && dto.getSupervisorId()==null)return Result.newFailure("讲师id为null");
            // Any class linked to this supervisor id, even one, blocks the delete.
            int classBySupervisorId = oexManageUserMapper.getClassBySupervisorId(dto.getSupervisorId());
            if(classBySupervisorId>0)return Result.newFailure("讲师已关联培训课程,不允许删除");
            // The row is kept: deletedId is set to the user's own id and the row is updated, so
            // reads filtering on deleted_id 0 skip it.
            dto.setDeletedId(id);
            int effectRows = oexManageUserMapper.updateById(dto);
            return Result.newSuccess(effectRows);
        }else return Result.newFailure("数据不存在");
    }
    private boolean check(OexManageUser dto){
        if(ManageRoleEnum.SUPERVISOR.getRole().equals(dto.getRole())){
        }
        return true;
    }

    @Override
    public Result update(OexManageUser param) {
        // Copies only gender, mobile, name, org code and role from the request onto the stored
        // row, so other columns keep their stored values.
        OexManageUser oexManageUser = oexManageUserMapper.selectById(param.getId());
        if(oexManageUser!=null){
            // The old org code is read before it is overwritten, because the sync check below
            // compares it with the new value.
            String preOrgNo = oexManageUser.getOrgNo();
            oexManageUser.setGender(param.getGender());
            oexManageUser.setMobile(param.getMobile());
            oexManageUser.setName(param.getName());
            oexManageUser.setOrgNo(param.getOrgNo());
            oexManageUser.setRole(param.getRole());
            // 机构变更且手机号不为空时，同步更新对应保险用户的机构编码
            if(StringUtils.isNotBlank(preOrgNo) && !preOrgNo.equals(param.getOrgNo()) && StringUtils.isNotBlank(oexManageUser.getMobile())){
                Result result = chaosCommonUserService.updateChaosUserOrgNoByMobile(oexManageUser.getOrgNo(), oexManageUser.getMobile());
                // If the remote org update fails, its Result is returned as is and the local row
                // is not updated, so the two sides do not drift apart.
                if(!result.isSuccess())return result;
            }
            int effectRows = oexManageUserMapper.updateById(oexManageUser);
            return Result.newSuccess(effectRows);
        }else return Result.newFailure("数据不存在");
    }

    @Override
    public Result findOne(Long id) {
        ManageUserListDTO oexManageUser = oexManageUserMapper.getManageUserById(id);
        return Result.newSuccess(oexManageUser);
    }

    @Override
    public Result save(OexManageUser param) {
        // Account check, optional registration and the org lookup all happen before the local
        // insert. A failure in the first two returns early with nothing saved.
        param.setCreateTime(new Date());
        //查询当前手机号是否为鲸云保用户,不是则注册

        int exist = 0;
        try {
             exist = chaosCommonUserService.checkUserExist(param.getMobile());
        } catch (Exception e) {
            return Result.newFailure("查询鲸云保用户失败,exception:"+e.getMessage());
        }
        int unExist = 0;
        // A count of 0 means the mobile has no account, so one is registered with channel "1" and
        // the user's name and org code.
        if(exist==unExist){ //不存在
            TrainRegisterReq trainRegisterReq = new TrainRegisterReq();
            trainRegisterReq.setMobile(param.getMobile());
            trainRegisterReq.setName(param.getName());
            trainRegisterReq.setChannelNo("1");
            trainRegisterReq.setOrgNo(param.getOrgNo());
            try {
                chaosLoginService.registerByTrain(trainRegisterReq);
            } catch (Exception e) {
                return Result.newFailure("注册鲸云保用户失败,exception:"+e.getMessage());
            }
        }
        //查询当前组织机构代码的层级等级(3即为3级) 获取父组织机构编码
        Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult = channelOrganizationService.selectAllInfoByOrgNo(param.getOrgNo());
        OceanusChannelOrganizationDTO organizationDTO = oceanusChannelOrganizationDTOResult.getData();
        // Only an org of rank 3 stores its parent org code. Other ranks, or an org the lookup
        // cannot find, leave parentOrgNo unset.
        if(organizationDTO!=null && organizationDTO.getOrgRank()==3){
            param.setParentOrgNo(organizationDTO.getParentOrgNo());
        }
        //用户服务添加
        int effectRows = oexManageUserMapper.insert(param);
        return Result.newSuccess(effectRows);
    }

    @Override
    public Result roleList() {
        List<ManageRole> roleList = oexManageUserMapper.getRoleList();
        return Result.newSuccess(roleList);
    }

    @Override
    public Result manageList(String param) {
        // A blank org code returns a failure instead of listing users.
        if(StringUtils.isBlank(param))return Result.newFailure("参数不能为null");
        QueryWrapper<OexManageUser> wrapper = new QueryWrapper<>();
        // The value "1" lists non-deleted users of every org, and any other value limits the list
        // to that org code.
        if(!param.equals("1")){
            wrapper.eq("org_no",param).eq("deleted_id",0);
        }else{
            wrapper.eq("deleted_id",0);
        }
        List<OexManageUser> oexManageUsers = oexManageUserMapper.selectList(wrapper);
        return Result.newSuccess(oexManageUsers);
    }
}
