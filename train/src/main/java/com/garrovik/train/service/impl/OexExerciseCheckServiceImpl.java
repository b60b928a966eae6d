/*
 * Stores and queries exercise check records through a MyBatis-Plus mapper. insert, update and
 * delete hand the entity or id to the mapper and return its affected-row count, and findOne reads
 * one row by primary key. getAll builds equality conditions from whichever fields of the sample
 * entity are non-empty and returns one page of rows. The injected mapper is the only state the
 * methods share, and no method needs another to have run first.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExerciseCheck;
import com.garrovik.train.mapper.OexExerciseCheckMapper;
import com.garrovik.train.service.OexExerciseCheckService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 作业批改记录
 *
 *
 */
@Service
@Transactional
public class OexExerciseCheckServiceImpl implements OexExerciseCheckService {

    /**
     * Every public method runs in a transaction from the class-level annotation. findOne and
     * getAll override it as read-only.
     */
    private final Logger log = LoggerFactory.getLogger(OexExerciseCheckServiceImpl.class);

    /**
     * Spring injects this after construction, so an instance made with new outside the container
     * has it null.
     */
    @Autowired
    OexExerciseCheckMapper oexExerciseCheckMapper;

    /**
     * Returns the mapper's row count; unlike the other methods, nothing is logged here.
     */
    @Override
    public int insert(OexExerciseCheck oexExerciseCheck) {
        return oexExerciseCheckMapper.insert(oexExerciseCheck);
    }

    /**
     * Matches the row by the entity's id, so a return of 0 means no row had that id.
     */
    @Override
    public int update(OexExerciseCheck oexExerciseCheck) {
        log.debug("Request to save OexExerciseCheck : {}", oexExerciseCheck);
        return oexExerciseCheckMapper.updateById(oexExerciseCheck);
    }

    /**
     * Returns null when no row has the given id.
     */
    @Override
    @Transactional(readOnly = true)
    public OexExerciseCheck findOne(Long id) {
        log.debug("Request to get OexExerciseCheck : {}", id);
        return oexExerciseCheckMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExerciseCheck> getAll(Page page, OexExerciseCheck oexExerciseCheck) {
        log.debug("Request to get all OexExerciseCheck : {}", page);
        // A new wrapper per call keeps conditions from earlier requests from carrying over. The
        // sample entity must not be null, since its getters are called without a check.
        QueryWrapper<OexExerciseCheck> queryWrapper = new QueryWrapper<>();
            // Each criterion applies only when its value is not null or "". All applied criteria
            // are ANDed.
            if(!StringUtils.isEmpty(oexExerciseCheck.getId())){
                 queryWrapper.eq("id" , oexExerciseCheck.getId());
             }

            // For example, a sample with exerciseId 7 and studentNumber "S01" set yields
            // exercise_id = 7 AND student_number = 'S01', which selects one student's checks for
            // one exercise.
            if(!StringUtils.isEmpty(oexExerciseCheck.getExerciseId())){
                 queryWrapper.eq("exercise_id" , oexExerciseCheck.getExerciseId());
             }

            if(!StringUtils.isEmpty(oexExerciseCheck.getStudentNumber())){
                 queryWrapper.eq("student_number" , oexExerciseCheck.getStudentNumber());
             }

            // Submitted content, approval content and file URL are compared for exact equality, so
            // partial text never matches.
            if(!StringUtils.isEmpty(oexExerciseCheck.getSubmitContent())){
                 queryWrapper.eq("submit_content" , oexExerciseCheck.getSubmitContent());
             }

            if(!StringUtils.isEmpty(oexExerciseCheck.getApprovaContent())){
                 queryWrapper.eq("approva_content" , oexExerciseCheck.getApprovaContent());
             }

            if(!StringUtils.isEmpty(oexExerciseCheck.getFileUrl())){
                 queryWrapper.eq("file_url" , oexExerciseCheck.getFileUrl());
             }

            // A level of 0 is neither null nor "", so it still filters.
            if(!StringUtils.isEmpty(oexExerciseCheck.getApprovaLevel())){
                 queryWrapper.eq("approva_level" , oexExerciseCheck.getApprovaLevel());
             }

            if(!StringUtils.isEmpty(oexExerciseCheck.getCreateBy())){
                 queryWrapper.eq("create_by" , oexExerciseCheck.getCreateBy());
             }

            // The time is compared with the stored value exactly, not as a range, so a value that
            // differs in any part finds nothing.
            if(!StringUtils.isEmpty(oexExerciseCheck.getCreateTime())){
                 queryWrapper.eq("create_time" , oexExerciseCheck.getCreateTime());
             }

        // With no criterion set, this pages through the whole table.
        return oexExerciseCheckMapper.selectPage(page , queryWrapper);
    }

    /**
     * Returns the number of rows removed, 0 if the id is absent.
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexExerciseCheck : {}", id);
        return oexExerciseCheckMapper.deleteById(id);
    }
}
