/*
 * Stores and reads the link rows between exams and subjects through a MyBatis-Plus mapper. insert,
 * update and delete pass the entity or id straight to the mapper and return its affected-row
 * count, and findOne reads a single row by primary key. getAll turns the non-empty fields of a
 * sample entity into equality conditions and returns one page of matching rows. The injected
 * mapper is the only state the methods share.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamSubject;
import com.garrovik.train.mapper.OexExamSubjectMapper;
import com.garrovik.train.service.OexExamSubjectService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 考试试题中间表
 *
 *
 */
@Service
@Transactional
public class OexExamSubjectServiceImpl implements OexExamSubjectService {

    /**
     * Every public method runs in a transaction from the class-level annotation. findOne and
     * getAll override it as read-only.
     */
    private final Logger log = LoggerFactory.getLogger(OexExamSubjectServiceImpl.class);

    /**
     * Spring injects this after construction, so an instance made with new outside the container
     * has it null.
     */
    @Autowired
    OexExamSubjectMapper oexExamSubjectMapper;

    @Override
    public int insert(OexExamSubject oexExamSubject) {
        log.debug("Request to save OexExamSubject : {}", oexExamSubject);
        return oexExamSubjectMapper.insert(oexExamSubject);
    }

    /**
     * Matches the row by the entity's id, so a return of 0 means no row had that id.
     */
    @Override
    public int update(OexExamSubject oexExamSubject) {
        log.debug("Request to save OexExamSubject : {}", oexExamSubject);
        return oexExamSubjectMapper.updateById(oexExamSubject);
    }

    /**
     * Returns null when no row has the given id.
     */
    @Override
    @Transactional(readOnly = true)
    public OexExamSubject findOne(Long id) {
        log.debug("Request to get OexExamSubject : {}", id);
        return oexExamSubjectMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExamSubject> getAll(Page page, OexExamSubject oexExamSubject) {
        log.debug("Request to get all OexExamSubject : {}", page);
        // A new wrapper per call keeps conditions from earlier requests from carrying over. The
        // sample entity must not be null, since its getters are called without a check.
        QueryWrapper<OexExamSubject> queryWrapper = new QueryWrapper<>();
            // Only null or "" counts as unset, so an id of 0 still filters. Set criteria are
            // ANDed.
            if(!StringUtils.isEmpty(oexExamSubject.getId())){
                 queryWrapper.eq("id" , oexExamSubject.getId());
             }

            // Name and description must match exactly, not as substrings.
            if(!StringUtils.isEmpty(oexExamSubject.getName())){
                 queryWrapper.eq("name" , oexExamSubject.getName());
             }

            // For example, a sample with only categoryId 3 and name "Math" set yields category_id
            // = 3 AND name = 'Math'.
            if(!StringUtils.isEmpty(oexExamSubject.getCategoryId())){
                 queryWrapper.eq("category_id" , oexExamSubject.getCategoryId());
             }

            if(!StringUtils.isEmpty(oexExamSubject.getDescription())){
                 queryWrapper.eq("description" , oexExamSubject.getDescription());
             }

            if(!StringUtils.isEmpty(oexExamSubject.getCreateBy())){
                 queryWrapper.eq("create_by" , oexExamSubject.getCreateBy());
             }

            if(!StringUtils.isEmpty(oexExamSubject.getCreateTime())){
                 queryWrapper.eq("create_time" , oexExamSubject.getCreateTime());
             }

        // With no criterion set, this pages through the whole table.
        return oexExamSubjectMapper.selectPage(page , queryWrapper);
    }

    /**
     * Returns the number of rows removed, 0 if the id is absent.
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexExamSubject : {}", id);
        return oexExamSubjectMapper.deleteById(id);
    }
}
