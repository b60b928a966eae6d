/*
 * Manages material records through the mapper. Insert, update by id, lookup and delete go straight
 * to it. The paged listing filters on whichever probe fields are set, then names each record's
 * category by looking that category up in the category table. The category mapper is used only for
 * this name lookup. Class-level @Transactional covers each public method, with the reads marked
 * read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexMaterialCategory;
import com.garrovik.train.entity.OexMaterialInfo;
import com.garrovik.train.mapper.OexMaterialCategoryMapper;
import com.garrovik.train.mapper.OexMaterialInfoMapper;
import com.garrovik.train.service.OexMaterialInfoService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexMaterialInfo.
 */
@Service
@Transactional
public class OexMaterialInfoServiceImpl implements OexMaterialInfoService {

    private final Logger log = LoggerFactory.getLogger(OexMaterialInfoServiceImpl.class);

    @Autowired
    OexMaterialInfoMapper oexMaterialInfoMapper;

    /**
     * Used only by loadParentName to read categories by id.
     */
    @Autowired
    OexMaterialCategoryMapper oexMaterialCategoryMapper;

    /**
     * Save a oexMaterialInfo.
     *
     * @param oexMaterialInfo the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexMaterialInfo oexMaterialInfo) {
        log.debug("Request to save OexMaterialInfo : {}", oexMaterialInfo);
        int insert = oexMaterialInfoMapper.insert(oexMaterialInfo);
        return insert;
    }

    /**
     * Update a oexMaterialInfo by id.
     *
     * @param oexMaterialInfo the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexMaterialInfo oexMaterialInfo) {
        log.debug("Request to save OexMaterialInfo : {}", oexMaterialInfo);
        // Updates the row matching the entity's id and returns the affected row count, which is 0
        // if no row matches.
        int insert = oexMaterialInfoMapper.updateById(oexMaterialInfo);
        return insert;
    }

    /**
     * Get one oexMaterialInfo by id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    @Transactional(readOnly = true)
    public OexMaterialInfo findOne(Long id) {
        log.debug("Request to get OexMaterialInfo : {}", id);
        return oexMaterialInfoMapper.selectById(id);
    }


    /**
     * Get all the oexMaterialInfos.
     *
     * @param page the pagination information
     * @return the page of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexMaterialInfo> getAll(Page page, OexMaterialInfo oexMaterialInfo) {
        log.debug("Request to get all OexMaterialInfo : {}", page);
        QueryWrapper<OexMaterialInfo> queryWrapper = new QueryWrapper<>();
        // A field counts as set when it is neither null nor an empty string. A probe with nothing
        // set lists every record, with no ordering added.
        if(!StringUtils.isEmpty(oexMaterialInfo.getId())){
            queryWrapper.eq("id",oexMaterialInfo.getId());
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getName())){
            queryWrapper.like("name", "%" + oexMaterialInfo.getName() + "%");
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getCategoryId())){
            // category_id is matched exactly, so only materials filed directly under that category
            // are listed, not those in its subcategories.
            queryWrapper.eq("category_id",oexMaterialInfo.getCategoryId());
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getFileUrl())){
            queryWrapper.eq("file_url",oexMaterialInfo.getFileUrl());
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getDescription())){
            queryWrapper.eq("description",oexMaterialInfo.getDescription());
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getCreateBy())){
            queryWrapper.eq("create_by",oexMaterialInfo.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getCreateTime())){
            queryWrapper.eq("create_time",oexMaterialInfo.getCreateTime());
        }
        if(!StringUtils.isEmpty(oexMaterialInfo.getFileType())){
            queryWrapper.eq("file_type",oexMaterialInfo.getFileType());
        }
        // selectPage reads the page number and size from the given Page, fills it with the
        // matching records and totals, and returns it.
        Page<OexMaterialInfo> pageList = oexMaterialInfoMapper.selectPage(page, queryWrapper);
        List<OexMaterialInfo> nodeList = pageList.getRecords();
        // 设置资料类别名称
        loadParentName(nodeList);
        return pageList;
    }

    /**
     * Runs one category query per record on the page; a record whose category id matches no row
     * keeps categoryName unset.
     */
    private void loadParentName(List<OexMaterialInfo> list) {
        for(OexMaterialInfo entity : list){
            OexMaterialCategory oexMaterialCategory = oexMaterialCategoryMapper.selectById(entity.getCategoryId());
            if(oexMaterialCategory!=null){
                entity.setCategoryName(oexMaterialCategory.getName());
            }
        }
    }

    /**
     * Delete the oexMaterialInfo by id.
     *
     * @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexMaterialInfo : {}", id);
        // Returns the affected row count, which is 0 when no row has that id.
        int i = oexMaterialInfoMapper.deleteById(id);
        return i;
    }
}
