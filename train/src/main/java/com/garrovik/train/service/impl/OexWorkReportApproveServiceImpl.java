/*
 * Stores and reads OexWorkReportApprove records through OexWorkReportApproveMapper. Lookups by
 * report also attach each record's OexManageUser, loaded through OexManageUserMapper. Listing
 * pages over rows with deleted_id "0", and delete writes the given entity through updateById
 * instead of removing the row. Every public method runs in the class-level transaction.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexManageUser;
import com.garrovik.train.entity.OexWorkReportApprove;
import com.garrovik.train.mapper.OexManageUserMapper;
import com.garrovik.train.mapper.OexWorkReportApproveMapper;
import com.garrovik.train.service.OexWorkReportApproveService;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service Implementation for managing OexWorkReportApprove.
 */
@Service
@Transactional
public class OexWorkReportApproveServiceImpl implements OexWorkReportApproveService {

    private final Logger log = LoggerFactory.getLogger(OexWorkReportApproveServiceImpl.class);

    @Autowired
    OexWorkReportApproveMapper oexWorkReportApproveMapper;

    @Autowired
    OexManageUserMapper oexManageUserMapper;

    @Override
    public int insert(OexWorkReportApprove oexWorkReportApprove) {
        return oexWorkReportApproveMapper.insert(oexWorkReportApprove);
    }

    @Override
    public int update(OexWorkReportApprove oexWorkReportApprove) {
        return oexWorkReportApproveMapper.updateById(oexWorkReportApprove);
    }

    @Override
    public OexWorkReportApprove findOne(Serializable id) {
        return oexWorkReportApproveMapper.selectById(id);
    }

    @Override
    public Page<OexWorkReportApprove> getAll(Page page, OexWorkReportApprove oexWorkReportApprove) {
        log.debug("Request to get all OexUserGroup : {}", page);
        QueryWrapper<OexWorkReportApprove> queryWrapper = new QueryWrapper<>();
        // Only the deleted_id condition is added, and the passed OexWorkReportApprove is not used
        // as a filter, so every live record is paged.
        queryWrapper.eq("deleted_id", "0");
        return oexWorkReportApproveMapper.selectPage(page,queryWrapper);
    }

    @Override
    public int delete(OexWorkReportApprove oexWorkReportApprove) {
        // The row is kept, and the fields already set on the argument are stored, so the stored
        // change is whatever the caller put on the entity.
        return oexWorkReportApproveMapper.updateById(oexWorkReportApprove);
    }

    @Override
    public List<OexWorkReportApprove> findByReportId(Long reportId) {
        // Issues one selectById per approval, keyed by its user value. When no manager is found,
        // the approval's OexManageUser field is left as it came from the mapper, and an empty list
        // is returned as is.
        List<OexWorkReportApprove> list = oexWorkReportApproveMapper.findByReportId(reportId);
        if(!list.isEmpty()){
            for(OexWorkReportApprove oexWorkReportApprove : list){
                OexManageUser oexManageUser = oexManageUserMapper.selectById(oexWorkReportApprove.getUser());
                if(oexManageUser!= null){
                    oexWorkReportApprove.setOexManageUser(oexManageUser);
                }
            }
        }
        return list;
    }

}
