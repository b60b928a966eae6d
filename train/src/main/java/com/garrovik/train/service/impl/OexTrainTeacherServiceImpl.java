/*
 * Spring service that stores and reads teacher training records through a MyBatis-Plus mapper.
 * Each public method logs at debug level, hands the call to the mapper and returns its result. The
 * result is either a row count, a single entity or a filled page.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTrainTeacher;
import com.garrovik.train.mapper.OexTrainTeacherMapper;
import com.garrovik.train.service.OexTrainTeacherService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * The class-level annotation runs every public method in a read-write transaction; read methods
 * override this with readOnly.
 */
@Service
@Transactional
public class OexTrainTeacherServiceImpl implements OexTrainTeacherService {

    private final Logger log = LoggerFactory.getLogger(OexTrainTeacherServiceImpl.class);

    @Autowired
    OexTrainTeacherMapper oexTrainTeacherMapper;

    @Override
    public int insert(OexTrainTeacher oexTrainTeacher) {
        log.debug("Request to save OexTrainTeacher : {}", oexTrainTeacher);
        // Returns the mapper's count of inserted rows.
        return oexTrainTeacherMapper.insert(oexTrainTeacher);
    }

    /**
     * 更新
     */
    @Override
    public int update(OexTrainTeacher oexTrainTeacher) {
        log.debug("Request to save OexTrainTeacher : {}", oexTrainTeacher);
        // Matches the row by the entity's id, so the id must be set; returns 0 when no row has it.
        return oexTrainTeacherMapper.updateById(oexTrainTeacher);
    }

    /**
     * 通过id获取OexTrainTeacher
     * @param id id
     */
    @Override
    @Transactional(readOnly = true)
    public OexTrainTeacher findOne(Long id) {
        log.debug("Request to get OexTrainTeacher : {}", id);
        // Yields null when no row has this id.
        return oexTrainTeacherMapper.selectById(id);
    }

    /**
     * 列表获取OexTrainTeacher
     * @param page 页面
     */
    @Override
    @Transactional(readOnly = true)
    public Page<OexTrainTeacher> getAll(Page page, OexTrainTeacher oexTrainTeacher) {
        log.debug("Request to get all OexTrainTeacher : {}", page);
        QueryWrapper<OexTrainTeacher> queryWrapper=new QueryWrapper<>();
        // The filter argument must be non-null because its getters are called unconditionally; a
        // condition is added only when its value is non-null and not an empty string.
        if (!StringUtils.isEmpty(oexTrainTeacher.getId())) {
            queryWrapper.eq("id", oexTrainTeacher.getId());
        }
        if (!StringUtils.isEmpty(oexTrainTeacher.getCreateTime())) {
            queryWrapper.eq("create_time", oexTrainTeacher.getCreateTime());
        }

        // Both conditions are ANDed, so with neither set every row is paged.
        return oexTrainTeacherMapper.selectPage(page,queryWrapper);
    }

    /**
     * 删除OexTrainTeacher
     * @param id id
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexTrainTeacher : {}", id);
        // Returns the number of deleted rows, 0 if the id is absent.
        return oexTrainTeacherMapper.deleteById(id);
    }
}
