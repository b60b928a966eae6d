/*
 * Course-category service that treats categories as a tree linked through parent_id, where
 * parent_id 0 marks a top-level category. Simple CRUD calls go straight to the mapper. The list
 * methods build MyBatis-Plus query wrappers from whichever filter fields are non-empty, then issue
 * one extra query per record to attach children. getAll and getOexCourseCategoryByParentId attach
 * one level of children to top-level rows only. getOexCourseCategoryTree resolves parent names and
 * recursively fills in whole subtrees through loadParentName and getChildTree, changing the page's
 * records in place.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.garrovik.train.entity.OexCourseCategory;
import com.garrovik.train.mapper.OexCourseCategoryMapper;
import com.garrovik.train.service.OexCourseCategoryService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexCourseCategoryServiceImpl implements OexCourseCategoryService {

    private final Logger log = LoggerFactory.getLogger(OexCourseCategoryServiceImpl.class);

    @Autowired
    OexCourseCategoryMapper oexCourseCategoryMapper;

    @Override
    public int insert(OexCourseCategory oexCourseCategory) {
        log.debug("Request to save OexCourseCategory : {}", oexCourseCategory);
        return oexCourseCategoryMapper.insert(oexCourseCategory);
    }

    @Override
    public int update(OexCourseCategory oexCourseCategory) {
        log.debug("Request to save OexCourseCategory : {}", oexCourseCategory);
        return oexCourseCategoryMapper.updateById(oexCourseCategory);
    }

    @Override
    @Transactional(readOnly = true)
    public OexCourseCategory findOne(Long id) {
        log.debug("Request to get OexCourseCategory : {}", id);
        return oexCourseCategoryMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCourseCategory> getAll(Page page, OexCourseCategory oexCourseCategory) {
        log.debug("Request to get all OexCourseCategory : {}", page);
        QueryWrapper<OexCourseCategory> queryWrapper = new QueryWrapper<>();
        // An explicit id wins over the top-level restriction. Without an id, only roots (parent_id
        // 0) are paged, so a child category can only come back here by asking for its id.
        if(!StringUtils.isEmpty(oexCourseCategory.getId())){
            queryWrapper.eq("id",oexCourseCategory.getId());
        }else{
            queryWrapper.eq("parent_id", 0);
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getName())){
            queryWrapper.like("name", "%"+oexCourseCategory.getName()+"%");
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getDescription())){
            queryWrapper.eq("description", oexCourseCategory.getDescription());
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getCreateBy())){
            queryWrapper.eq("create_by", oexCourseCategory.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getCreateTime())){
            queryWrapper.eq("create_time", oexCourseCategory.getCreateTime());
        }
        // Ordering by id keeps page boundaries stable between requests.
        queryWrapper.orderByAsc("id");
        Page<OexCourseCategory> pageList  = oexCourseCategoryMapper.selectPage(page,queryWrapper);
        List<OexCourseCategory> list = pageList.getRecords();
        for(OexCourseCategory obj : list){
            // Only roots get children, and only their direct ones, at one extra query per root.
            // The comparison unboxes parentId, so it must be non-null.
            if(obj.getParentId() == 0){
                queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("parent_id",obj.getId());
                obj.setChildren(oexCourseCategoryMapper.selectList(queryWrapper));
            }
        }
        return pageList;
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexCourseCategory : {}", id);

        return oexCourseCategoryMapper.deleteById(id);
    }

    @Override
    public List<OexCourseCategory> getOexCourseCategoryByParentId(Long parentId) {
        QueryWrapper<OexCourseCategory> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("parent_id" , parentId);
        List<OexCourseCategory> oexCourseCategories = oexCourseCategoryMapper.selectList(queryWrapper);
        for(OexCourseCategory oexCourseCategory : oexCourseCategories){
            // Children are attached only when the caller asked for roots (parentId 0). For
            // example, parentId 0 returns each root with its direct children, while parentId 5
            // returns the children of 5 with no nested level.
            if(oexCourseCategory.getParentId() == 0){
                queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("parent_id",oexCourseCategory.getId());
                oexCourseCategory.setChildren(oexCourseCategoryMapper.selectList(queryWrapper));
            }
        }
        return oexCourseCategories;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCourseCategory> getOexCourseCategoryTree(Page page,OexCourseCategory oexCourseCategory) {
        // Unlike getAll, this adds no implicit parent_id 0 condition and no ordering, so any
        // category matching the filters can head a subtree.
        QueryWrapper<OexCourseCategory> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexCourseCategory.getId())){
            queryWrapper.eq("id", oexCourseCategory.getId());
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getName())){
            queryWrapper.like("name", "%"+oexCourseCategory.getName()+"%");
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getParentId())){
            queryWrapper.eq("parent_id", oexCourseCategory.getParentId());
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getDescription())){
            queryWrapper.eq("description", oexCourseCategory.getDescription());
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getCreateBy())){
            queryWrapper.eq("create_by", oexCourseCategory.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexCourseCategory.getCreateTime())){
            queryWrapper.eq("create_time", oexCourseCategory.getCreateTime());
        }
        Page<OexCourseCategory> pageList  = oexCourseCategoryMapper.selectPage(page,queryWrapper);
        List<OexCourseCategory> nodeList = pageList.getRecords();
        // Runs one selectById per record, so a page of 10 costs 10 extra queries before the
        // subtree queries start.
        loadParentName(nodeList);

        List<OexCourseCategory> list = Lists.newArrayList();
        for (OexCourseCategory node : nodeList){
            // getChildTree sets children on each page record directly, so the returned pageList
            // carries the full trees.
            getChildTree(node, list);
        }
        return pageList;
    }

    /**
     * Looks up each entity's parent by parentId. When no row matches (for example a root whose
     * parentId is 0), parentName is left untouched.
     */
    private void loadParentName(List<OexCourseCategory> list){
        for (OexCourseCategory entity : list){
            OexCourseCategory parent = oexCourseCategoryMapper.selectById(entity.getParentId());
            if(parent != null)
                entity.setParentName(parent.getName());
        }
    }

    // Recursively attaches children to root and collects every descendant into the given list
    public List<OexCourseCategory> getChildTree(OexCourseCategory root,List<OexCourseCategory> bomStructuresDTOList){
        // Runs depth-first and pre-order. For root 1 with children 2 and 3, where 2 has child 4,
        // the list receives 2, 4, 3. Recursion stops only at a node with no children, so parent_id
        // links must not form a cycle.
        Long parentId = root.getId();
        QueryWrapper<OexCourseCategory> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("parent_id",parentId);
        List<OexCourseCategory> nodeList = oexCourseCategoryMapper.selectList(queryWrapper);
        loadParentName(nodeList);
        root.setChildren(nodeList);
        for (OexCourseCategory node : nodeList){
            bomStructuresDTOList.add(node);
            getChildTree(node,bomStructuresDTOList);
        }
        // Leaf nodes return a fresh empty list rather than the mapper's result.
        if(nodeList==null||nodeList.size()==0){
            return  Lists.newArrayList();
        }
        return nodeList;
    }

}
