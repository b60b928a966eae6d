/*
 * Manages material categories through the mapper. Insert, update by id, lookup and delete go
 * straight to the mapper. The paged listing builds a filter from whichever fields of the probe
 * entity are set, then fills in each result's parent name with a further lookup. The tree view
 * starts from nodes whose parent id is 0 and attaches children level by level, one query per node,
 * so the returned list holds the whole hierarchy. Class-level @Transactional wraps each public
 * method, and the reads are marked read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.category.CategoryTreeNode;
import com.garrovik.train.entity.OexMaterialCategory;
import com.garrovik.train.mapper.OexMaterialCategoryMapper;
import com.garrovik.train.service.OexMaterialCategoryService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexMaterialCategory.
 */
@Service
@Transactional
public class OexMaterialCategoryServiceImpl implements OexMaterialCategoryService {

    private final Logger log = LoggerFactory.getLogger(OexMaterialCategoryServiceImpl.class);

    /**
     * Shared by every method; loadParentName and getTree also use it for their per-record lookups.
     */
    @Autowired
    OexMaterialCategoryMapper oexMaterialCategoryMapper;

    /**
     * Save a oexMaterialCategory.
     *
     * @param oexMaterialCategory the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexMaterialCategory oexMaterialCategory) {
        log.debug("Request to save OexMaterialCategory : {}", oexMaterialCategory);
        int insert = oexMaterialCategoryMapper.insert(oexMaterialCategory);
        return insert;
    }

    /**
     * Update a oexMaterialCategory by id.
     *
     * @param oexMaterialCategory the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexMaterialCategory oexMaterialCategory) {
        log.debug("Request to save OexMaterialCategory : {}", oexMaterialCategory);
        // Updates the row matching the entity's id and returns the affected row count, which is 0
        // when no row has that id.
        int insert = oexMaterialCategoryMapper.updateById(oexMaterialCategory);
        return insert;
    }

    /**
     * Get one oexMaterialCategory by id.
     *
     * @param id the id of the entity
     * @return the entity
     */
    @Override
    @Transactional(readOnly = true)
    public OexMaterialCategory findOne(Long id) {
        log.debug("Request to get OexMaterialCategory : {}", id);
        return oexMaterialCategoryMapper.selectById(id);
    }


    /**
     * Get all the oexMaterialCategories.
     *
     * @param page the pagination information
     * @return the page of entities
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexMaterialCategory> getAll(Page page, OexMaterialCategory oexMaterialCategory) {
        log.debug("Request to get all OexMaterialCategory : {}", page);
        QueryWrapper<OexMaterialCategory> queryWrapper = new QueryWrapper<>();
        // StringUtils.isEmpty accepts any object and is true for null or an empty string, so each
        // filter below is added only for a field that is set; a blank probe lists every category.
        if(!StringUtils.isEmpty(oexMaterialCategory.getId())){
            queryWrapper.eq("id",oexMaterialCategory.getId());
        }
        if(!StringUtils.isEmpty(oexMaterialCategory.getName())){
            queryWrapper.like("name", "%" + oexMaterialCategory.getName() + "%");
        }
        if(!StringUtils.isEmpty(oexMaterialCategory.getParentId())){
            queryWrapper.eq("parent_id",oexMaterialCategory.getParentId());
        }
        if(!StringUtils.isEmpty(oexMaterialCategory.getDescription())){
            queryWrapper.eq("description",oexMaterialCategory.getDescription());
        }
        if(!StringUtils.isEmpty(oexMaterialCategory.getCreateBy())){
            queryWrapper.eq("create_by",oexMaterialCategory.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexMaterialCategory.getCreateTime())){
            queryWrapper.eq("create_time",oexMaterialCategory.getCreateTime());
        }
        // Sorting by parent_id keeps siblings together across pages, so categories sharing a
        // parent sit next to each other in the listing.
        queryWrapper.orderByAsc("parent_id");

        Page<OexMaterialCategory> pageList = oexMaterialCategoryMapper.selectPage(page, queryWrapper);

        // Runs after paging, so only the records on the current page get their parent name filled.
        loadParentName(pageList.getRecords());
        return pageList;
    }

    /**
     * Issues one selectById per record, so a page of 10 costs 10 extra queries. A category whose
     * parent id matches no row, as can happen for a top-level node, keeps parentName unset.
     */
    private void loadParentName(List<OexMaterialCategory> list){
        for(OexMaterialCategory entity : list){
            OexMaterialCategory parent = oexMaterialCategoryMapper.selectById(entity.getParentId());
            if(parent!=null){
                entity.setParentName(parent.getName());
            }
        }
    }

    /**
     * Delete the oexMaterialCategory by id.
     *
     * @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexMaterialCategory : {}", id);
        int i = oexMaterialCategoryMapper.deleteById(id);
        return i;
    }
    @Override
    public List<OexMaterialCategory> getOexMaterialCategoryByParentId(Long parentId) {
        QueryWrapper<OexMaterialCategory> queryWrapper = new QueryWrapper<>();
        // Matches direct children only, not deeper descendants; an id with no children yields an
        // empty list.
        queryWrapper.eq("parent_id", parentId);
        List<OexMaterialCategory> oexMaterialCategories = oexMaterialCategoryMapper.selectList(queryWrapper);
        return oexMaterialCategories;
    }

    @Override
    public Integer getCategoryTypeId(Long id) {
        return oexMaterialCategoryMapper.getCategoryTypeId(id);
    }

    @Override
    public List<CategoryTreeNode> getAllByTree() {
        //根节点的父id为0
        List<CategoryTreeNode> rootNodes = oexMaterialCategoryMapper.getCategoryTreeNodeByParentId(0L);
        //查询所有的子节点
        if(rootNodes != null && !rootNodes.isEmpty()) getTree(rootNodes);
        // Returns whatever the mapper gave for the roots, which may be null or empty when no root
        // exists.
        return rootNodes;
    }

    /**
     * Works depth-first: for each node it loads the direct children, attaches them, then recurses
     * into them before moving to the next sibling. A node with no children is skipped, so its
     * childs field stays as the mapper built it. Each node costs one query, and the recursion ends
     * only where a level has no children.
     */
    public void getTree(List<CategoryTreeNode> param){
        if (param == null || param.isEmpty()) return;
        for (CategoryTreeNode treeNode : param){
            Long id = treeNode.getId();
            List<CategoryTreeNode> categoryTreeNodeByParentId = oexMaterialCategoryMapper.getCategoryTreeNodeByParentId(id);
            if (categoryTreeNodeByParentId == null || categoryTreeNodeByParentId.isEmpty()) continue;
            treeNode.setChilds(categoryTreeNodeByParentId);
            getTree(categoryTreeNodeByParentId);
        }
    }

}
