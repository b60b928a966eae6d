/*
 * Service layer for exam question options that passes inserts, updates and lookups straight to
 * OexExamItemMapper and builds filtered page queries. Rows whose deleted_id is "0" count as live,
 * and getAll returns only those. delete writes whatever fields the caller set through updateById,
 * while deleteByQuestionId removes rows outright. The class-level @Transactional wraps each public
 * method in its own transaction, and the reads are marked read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamItem;
import com.garrovik.train.mapper.OexExamItemMapper;
import com.garrovik.train.service.OexExamItemService;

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
 * 试题选项定义
 */
@Service
@Transactional
public class OexExamItemServiceImpl implements OexExamItemService {

    private final Logger log = LoggerFactory.getLogger(OexExamItemServiceImpl.class);

    @Autowired
    OexExamItemMapper oexExamItemMapper;

    @Override
    public int insert(OexExamItem oexExamItem) {
        log.debug("Request to save OexExamItem : {}", oexExamItem);
        return oexExamItemMapper.insert(oexExamItem);
    }

    @Override
    public int update(OexExamItem oexExamItem) {
        log.debug("Request to save OexExamItem : {}", oexExamItem);
        return oexExamItemMapper.updateById(oexExamItem);
    }

    @Override
    @Transactional(readOnly = true)
    public OexExamItem findOne(Long id) {
        log.debug("Request to get OexExamItem : {}", id);
        return oexExamItemMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExamItem> getAll(Page page,OexExamItem oexExamItem) {
        log.debug("Request to get all OexExamItem : {}", page);

        QueryWrapper<OexExamItem> queryWrapper = new QueryWrapper<OexExamItem>();

        // Spring's StringUtils.isEmpty is true for null or an empty string, so for non-string
        // fields such as the id only null skips the filter. Every filter that applies is ANDed,
        // and content must match exactly rather than partially.
        if(!StringUtils.isEmpty(oexExamItem.getId())){
            queryWrapper.eq("id",oexExamItem.getId());
        }
        if(!StringUtils.isEmpty(oexExamItem.getQuestionId())){
            queryWrapper.eq("question_id",oexExamItem.getQuestionId());
        }
        if(!StringUtils.isEmpty(oexExamItem.getType())){
            queryWrapper.eq("type",oexExamItem.getType());
        }
        if(!StringUtils.isEmpty(oexExamItem.getContent())){
            queryWrapper.eq("content",oexExamItem.getContent());
        }
        queryWrapper.eq("deleted_id", "0");
        return oexExamItemMapper.selectPage(page, queryWrapper);
    }

    @Override
    public int delete(OexExamItem oexExamItem) {
        log.debug("Request to delete OexExamItem : {}", oexExamItem);
        return oexExamItemMapper.updateById(oexExamItem);
    }

    @Override
    public int deleteByQuestionId(Long id) {
        // deleteByMap issues a physical DELETE of every option whose question_id equals id. The
        // count it returns is dropped, and 0 is always returned.
        Map<String ,Object> columnMap =  new HashMap();
        columnMap.put("question_id",id);
        oexExamItemMapper.deleteByMap(columnMap);
        return 0;

    }

    @Override
    public List<OexExamItem> selectItemByQuestionId(Long id) {
        return oexExamItemMapper.selectItemByQuestionId(id);
    }
}
