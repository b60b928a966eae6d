/*
 * Manages OexUserGroup records through OexUserGroupMapper, and both listing methods treat rows
 * with deleted_id "0" as the live set. getAll pages the groups that match an optional name filter
 * and then fills in each group's student count with a separate query. delete refuses to change a
 * group whose id OexStudentMapper still returns. Insert, update and lookup pass straight to the
 * mapper.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexUserGroupService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexUserGroup.
 */
@Service
@Transactional
public class OexUserGroupServiceImpl implements OexUserGroupService{

    private final Logger log = LoggerFactory.getLogger(OexUserGroupServiceImpl.class);

    @Autowired
    OexUserGroupMapper oexUserGroupMapper;

    @Autowired
    OexStudentMapper oexStudentMapper;

    @Override
    @Transactional(readOnly = true)
    public Page<OexUserGroup> getAll(Page page, OexUserGroup oexUserGroup) {
        log.debug("Request to get all OexUserGroup : {}", page);
        QueryWrapper<OexUserGroup> queryWrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(oexUserGroup.getName())) {
            queryWrapper.like("name","%"+oexUserGroup.getName()+"%");
        }
        // This condition is applied whether or not a name filter is set, so rows with any other
        // deleted_id never appear in the page.
        queryWrapper.eq("deleted_id", "0");

        Page pageInfo = oexUserGroupMapper.selectPage(page,queryWrapper);

        List<OexUserGroup> oexUserGroupList = pageInfo.getRecords();

        // Runs one count query per record after the page query and sets studentCount on the same
        // objects the page holds, so the returned page carries the counts.
        oexUserGroupList.forEach(x->x.setStudentCount(oexUserGroupMapper.selectStudentCountByGroupId(x.getId())));

        return pageInfo;
    }

    @Override
    public int insert(OexUserGroup OexUserGroup){
        return oexUserGroupMapper.insert(OexUserGroup);
    }

    @Override
    public int update(OexUserGroup OexUserGroup){
        return oexUserGroupMapper.updateById(OexUserGroup);
    }

    @Override
    public OexUserGroup findOne(Serializable id) {
        return oexUserGroupMapper.selectById(id);
    }

    @Override
    public int delete(OexUserGroup oexUserGroup) {
        // Every Long from finduserGroup is compared with this group's id, and nulls are skipped; a
        // match returns 0 and leaves the row unchanged. Otherwise the entity is written with
        // updateById rather than deleted, so the stored change is whatever fields the caller set.
        List<Long> oexUserGroupList = oexStudentMapper.finduserGroup();
        for(Long user : oexUserGroupList){
            if(user!=null &&user.equals(oexUserGroup.getId())){
                return 0;
            }
        }
        return oexUserGroupMapper.updateById(oexUserGroup);
    }

    @Override
    public List<OexUserGroup> getALLOexUserGroup() {
        Map<String, Object> columnMap = new HashMap<>();
        // Uses the same deleted_id "0" filter as getAll, but the result is unpaged and has no
        // student counts.
        columnMap.put("deleted_id", "0");
        return oexUserGroupMapper.selectByMap(columnMap);
    }
}
