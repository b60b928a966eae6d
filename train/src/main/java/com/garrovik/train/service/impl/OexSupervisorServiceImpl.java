package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.oceanus.model.resp.channel.OceanusOrganizationResp;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.entity.OexKpiTrainInfo;
import com.garrovik.train.entity.OexSupervisor;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.mapper.OexSupervisorMapper;
import com.garrovik.train.mapper.OexkpiTrainInfoMapper;
import com.garrovik.train.service.OexSupervisorService;
import com.garrovik.train.service.OexTrainProgramService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexSupervisorServiceImpl implements OexSupervisorService {

    private final Logger log = LoggerFactory.getLogger(OexSupervisorServiceImpl.class);

    @Autowired
    OexSupervisorMapper oexSupervisorMapper;
    @Autowired
    ChannelOrganizationService channelOrganizationService;
    @Autowired
    OexTrainProgramService oexTrainProgramService;
    @Autowired
    OexkpiTrainInfoMapper oexkpiTrainInfoMapper;

    /**
     * Save a oexSupervisor.
     *
     * @param oexSupervisor the entity to save
     * @return the number of rows inserted
     */
    @Override
    public int insert(OexSupervisor oexSupervisor) {
        return oexSupervisorMapper.insert(oexSupervisor);
    }

    /**
     * Updates a oexSupervisor.
     *
     * @param oexSupervisor the entity to Update
     * @return the number of rows updated
     */
    @Override
    public int update(OexSupervisor oexSupervisor) {
        return oexSupervisorMapper.updateById(oexSupervisor);
    }

    /**
     * Get one oexSupervisor by id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    public OexSupervisor findOne(Long id) {
        return oexSupervisorMapper.selectById(id);
    }

    /**
     * Get all the oexSupervisors.
     *
     * @return the page of entities
     */
    @Override
    public Page<OexSupervisor> getAll(Page page,OexSupervisor oexSupervisor) {
        QueryWrapper<OexSupervisor> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexSupervisor.getName())){
            queryWrapper.like("name","%"+oexSupervisor.getName()+"%");
        }
        if(!StringUtils.isEmpty(oexSupervisor.getOrgNo())){
            //区域筛选
          queryWrapper.and(wrapper -> {wrapper.eq("org_no" ,oexSupervisor.getOrgNo()).or().eq("parent_org_no",oexSupervisor.getOrgNo());});
        }
        // Only rows whose deleted_id is "0" are listed, because delete keeps the row and only
        // updates it.
        queryWrapper.eq("deleted_id","0");
        Page pageResult = oexSupervisorMapper.selectPage(page,queryWrapper);
        List<OexSupervisor> records = pageResult.getRecords();
        // The org name is looked up once per record, so a page of 10 rows makes 10 calls to the
        // channel service.
        for (OexSupervisor record:records){
            OceanusOrganizationResp resp = channelOrganizationService.selectOrgInfo(record.getOrgNo());
            record.setOrgName(resp.getOrgName());
        }
        return pageResult;
    }


    /**
     * Delete the oexSupervisor by updating it, unless training programs or KPI training info still refer to it.
     *
     * @param oexSupervisor the entity
     * @return the number of rows updated, or 0 if the supervisor is still in use
     */
    @Override
    public int delete(OexSupervisor oexSupervisor) {
        List<OexTrainProgram> list = oexTrainProgramService.findTrainProgramBySupervisor(oexSupervisor.getId());
        List<OexKpiTrainInfo> list2 = oexkpiTrainInfoMapper.selectBysupervisorId(oexSupervisor.getId());
        // && binds tighter than ||, so this reads as (programs refer to it) OR (KPI info refers to
        // it). Either one blocks the delete and returns 0.
        if(list != null && !list.isEmpty() || list2 != null && !list2.isEmpty()){
            return 0;
        }else {
            // The row is not removed. Whatever the caller set on the entity is written by id.
            return oexSupervisorMapper.updateById(oexSupervisor);
        }
    }

    @Override
    public List<OexSupervisor> getAllOexSupervisor(String orgNo) {
        // selectByMap matches every entry by equality. Without orgNo, this returns all undeleted
        // supervisors.
        Map<String, Object> columnMap = new HashMap<>();
        columnMap.put("deleted_id", "0");
        if (!StringUtils.isEmpty(orgNo)){
            columnMap.put("org_no", orgNo);
        }
        return oexSupervisorMapper.selectByMap(columnMap);
    }

    /**
     * 判断监督员是否存在
     */
    @Override
    public OexSupervisor checkIfExist(String userId) {

        return oexSupervisorMapper.checkIfExist(userId);
    }


}
