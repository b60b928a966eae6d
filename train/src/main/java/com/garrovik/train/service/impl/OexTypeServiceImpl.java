/*
 * Provides create, read, update, delete and ordering operations for OexType records on top of
 * OexTypeMapper, with two ways of paging. getAll builds a MyBatis-Plus QueryWrapper from whichever
 * filter fields are set and passes it to selectPage, while oexTypeList uses PageHelper to page the
 * mapper's name query. Deletion first checks whether any OexOnlineTrain rows refer to the type,
 * and changeOrder swaps the order numbers of two types inside one transaction. The class-level
 * @Transactional wraps every public method, and the lookups override it as read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OexTypeReq;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexType;
import com.garrovik.train.mapper.OexTypeMapper;
import com.garrovik.train.service.OexTypeService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexType.
 */
@Service
@Transactional
public class OexTypeServiceImpl implements OexTypeService {

    private final Logger log = LoggerFactory.getLogger(OexTypeServiceImpl.class);

    @Autowired
    OexTypeMapper oexTypeMapper;

    /**
     * Save a OexType.
     *
     * @param oexType the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexType oexType) {
        log.debug("Request to save OexType : {}", oexType);
        return oexTypeMapper.insert(oexType);
    }

    /**
     * Update a OexType.
     *
     * @param oexType the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexType oexType) {
        log.debug("Request to save OexType : {}", oexType);
        return oexTypeMapper.updateById(oexType);

    }

    /**
     * Get one oexType by id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    @Transactional(readOnly = true)
    public OexType findOne(Long id) {
        log.debug("Request to get OexType : {}", id);
        return oexTypeMapper.selectById(id);
    }

    /**
     * Get all the oexTypes.
     *
     * @return the page of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexType> getAll(Page page, OexType oexType) {
        log.debug("Request to get all OexType : {}", page);
        QueryWrapper<OexType> queryWrapper = new QueryWrapper<>();

        // Each filter is added only when its field is neither null nor an empty string, so an
        // OexType with no fields set yields an unfiltered page; the filters that are set are
        // combined with AND.
        if (!StringUtils.isEmpty(oexType.getId())) {
            queryWrapper.eq("id", oexType.getId());
        }
        if (!StringUtils.isEmpty(oexType.getType())) {
            queryWrapper.eq("type", oexType.getType());
        }
        if (!StringUtils.isEmpty(oexType.getName())) {
            queryWrapper.like("name","%"+oexType.getName()+"%");
        }

        return oexTypeMapper.selectPage(page,queryWrapper);
    }

    /**
     * Delete the oexType by id.
     *
     * @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        // A type still referenced by at least one training is kept, and the method returns 0
        // without deleting. A caller cannot tell this refusal from deleting an id that does not
        // exist, because both give 0.
        List<OexOnlineTrain> list = oexTypeMapper.selectTrainListByTypeId(id);
        if(list != null && list.size() > 0){
            return 0;
        }
        log.debug("Request to delete OexType : {}", id);
        return oexTypeMapper.deleteById(id);
    }

    @Override
    public PageInfo<OexType> oexTypeList(OexTypeReq param) {
        // startPage applies to the next query run on this thread, so the mapper call must follow
        // directly; PageInfo then reads the total and the page data from the returned list.
        PageHelper.startPage(param.getCurrentPage(),param.getPageSize());
        List<OexType> OexTypeListByName = oexTypeMapper.getOexTypeListByName(param.getName());
        PageInfo<OexType> typeInfo = PageInfo.of(OexTypeListByName);
        return typeInfo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void changeOrder(ChangeOrderReq param) {
        // Swaps the positions of two types: the from row gets the to row's order number and the to
        // row gets the from row's number. For example, fromId 3 at 1 and toId 5 at 2 end with 3 at
        // 2 and 5 at 1. Only id and orderNum are set on each entity, and rollbackFor makes a
        // failure in either update undo both.
        OexType oexType = new OexType();
        oexType.setId(param.getFromId());
        oexType.setOrderNum(param.getToOrderNum());
        OexType oexType2 = new OexType();
        oexType2.setId(param.getToId());
        oexType2.setOrderNum(param.getFromOrderNum());
        oexTypeMapper.updateById(oexType);
        oexTypeMapper.updateById(oexType2);
    }
}
