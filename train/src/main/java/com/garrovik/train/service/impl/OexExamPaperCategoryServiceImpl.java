/*
 * Service for exam paper categories: single-row CRUD through OexExamPaperCategoryMapper, a paged
 * name search, a delete guarded by which categories papers already use, and a batch save that
 * splits rows into updates and inserts. Live rows carry deleted_id "0", which getAll filters on
 * and batchSave sets for new rows. The class-level @Transactional gives each public method one
 * transaction, so an unchecked exception partway through batchSave rolls back the rows already
 * written in that call.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamPaperCategory;
import com.garrovik.train.mapper.OexExamPaperCategoryMapper;
import com.garrovik.train.mapper.OexExamPaperMapper;
import com.garrovik.train.service.OexExamPaperCategoryService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 试卷分类
 */
@Service
@Transactional
public class OexExamPaperCategoryServiceImpl implements OexExamPaperCategoryService {

    private final Logger log = LoggerFactory.getLogger(OexExamPaperCategoryServiceImpl.class);

    @Autowired
    OexExamPaperCategoryMapper oexExamPaperCategoryMapper;

    @Autowired
    OexExamPaperMapper oexExamPaperMapper;
    @Override
    public int insert(OexExamPaperCategory oexExamPaperCategory) {
        log.debug("Request to save oexExamPaperCategory : {}", oexExamPaperCategory);
        return oexExamPaperCategoryMapper.insert(oexExamPaperCategory);
    }

    @Override
    public int update(OexExamPaperCategory oexExamPaperCategory) {
        log.debug("Request to save oexExamPaperCategory : {}", oexExamPaperCategory);
        return oexExamPaperCategoryMapper.updateById(oexExamPaperCategory);
    }

    @Override
    public OexExamPaperCategory findOne(Long id) {
        log.debug("Request to get OexExamPaperCategory : {}", id);
        return oexExamPaperCategoryMapper.selectById(id);
    }

    @Override
    public Page<OexExamPaperCategory> getAll(Page page,OexExamPaperCategory oexExamPaperCategory) {
        log.debug("Request to get all oexExamPaperCategory : {}", page);

        QueryWrapper<OexExamPaperCategory> queryWrapper = new QueryWrapper<OexExamPaperCategory>();

        // The id filter only checks for null here. The name filter is a partial match, and both
        // are ANDed with the live-row condition.
        if(!StringUtils.isEmpty(oexExamPaperCategory.getId())){
            queryWrapper.eq("id",oexExamPaperCategory.getId());
        }
        if(!StringUtils.isEmpty(oexExamPaperCategory.getName())){
            queryWrapper.like("name","%" + oexExamPaperCategory.getName() + "%");
        }
        queryWrapper.eq("deleted_id", "0");
        return oexExamPaperCategoryMapper.selectPage(page, queryWrapper);
    }

    @Override
    public int delete(OexExamPaperCategory oexExamPaperCategoryParam) {
        log.debug("Request to delete oexExamPaperCategory : {}", oexExamPaperCategoryParam.getId());

        //已被试卷使用的分类不删除
        List<Long> oexExamPaperCategorys = oexExamPaperMapper.findOexExamPaperCategory();
        // The list comes from the paper mapper and is scanned linearly. A matching id stops the
        // delete and returns 0, so callers can tell nothing was written.
        for(Long oexExamPaperCategory : oexExamPaperCategorys){
            if(oexExamPaperCategory.equals(oexExamPaperCategoryParam.getId()))
                return 0;
        }
        // Otherwise the caller's entity is written by id, so the category disappears from getAll
        // only if the caller set deleted_id away from "0".
        return oexExamPaperCategoryMapper.updateById(oexExamPaperCategoryParam);
    }

    @Override
    public void batchSave(List<OexExamPaperCategory> oexExamPaperCategoryList) {
        for(OexExamPaperCategory oexExamPaperCategory : oexExamPaperCategoryList){
            // Rows with an id are updates and rows without one are inserts; in both branches a
            // null or empty name skips the row silently. Example: [{id 4, name ""}, {id null, name
            // "Safety"}] updates nothing and inserts one live Safety category stamped with the
            // current time.
            if(oexExamPaperCategory.getId() != null){
                if(oexExamPaperCategory.getName() != null && !"".equals(oexExamPaperCategory.getName())){
                    oexExamPaperCategoryMapper.updateById(oexExamPaperCategory);
                }

            }else{
                if(oexExamPaperCategory.getName() != null && !"".equals(oexExamPaperCategory.getName())){
                    oexExamPaperCategory.setDeletedId("0");
                    oexExamPaperCategory.setCreateTime(new Date());
                    oexExamPaperCategoryMapper.insert(oexExamPaperCategory);
                }

            }
        }
    }
}
