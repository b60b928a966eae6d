/*
 * Transactional service for course enrolments, each linking a student number to a course. insert
 * first checks for an existing row with the same course and student number and skips the insert
 * when one is found. getAll pages enrolments by exact-match filters plus one free-text term that
 * matches either the student's number or their name. Update, find and delete forward directly to
 * the mapper.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseStudent;
import com.garrovik.train.mapper.OexCourseStudentMapper;
import com.garrovik.train.service.OexCourseStudentService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexCourseStudentServiceImpl implements OexCourseStudentService {

    private final Logger log = LoggerFactory.getLogger(OexCourseStudentServiceImpl.class);

    @Autowired
    OexCourseStudentMapper oexCourseStudentMapper;

    @Override
    public int insert(OexCourseStudent oexCourseStudent) {
        log.debug("Request to save OexCourseStudent : {}", oexCourseStudent);

        // Only conditions for non-empty fields are added. If both courseId and studentNumber are
        // empty, the wrapper has no conditions, so any existing enrolment row blocks the insert.
        QueryWrapper<OexCourseStudent> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexCourseStudent.getCourseId())){
            queryWrapper.eq("course_id", oexCourseStudent.getCourseId());
        }
        if(!StringUtils.isEmpty(oexCourseStudent.getStudentNumber())){
            queryWrapper.eq("student_number", oexCourseStudent.getStudentNumber());
        }
        List<OexCourseStudent> list = oexCourseStudentMapper.selectList(queryWrapper);
        // Returning 0 tells the caller that no row was written because the enrolment already
        // exists. A successful insert returns the mapper's affected-row count.
        if(list != null && !list.isEmpty())
            return 0;
        return oexCourseStudentMapper.insert(oexCourseStudent);
    }

    @Override
    public int update(OexCourseStudent oexCourseStudent) {
        log.debug("Request to save OexCourseStudent : {}", oexCourseStudent);
        return oexCourseStudentMapper.updateById(oexCourseStudent);
    }

    @Override
    @Transactional(readOnly = true)
    public OexCourseStudent findOne(Long id) {
        log.debug("Request to get OexCourseStudent : {}", id);
        return oexCourseStudentMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCourseStudent> getAll(Page page, OexCourseStudent oexCourseStudent) {
        log.debug("Request to get all OexCourseStudent : {}", page);
        QueryWrapper<OexCourseStudent> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexCourseStudent.getId())){
            queryWrapper.eq("id", oexCourseStudent.getId());
        }
        if(!StringUtils.isEmpty(oexCourseStudent.getCourseId())){
            queryWrapper.eq("course_id", oexCourseStudent.getCourseId());
        }
        if(!StringUtils.isEmpty(oexCourseStudent.getStudentType())){
            queryWrapper.eq("student_type", oexCourseStudent.getStudentType());
        }
        if(!StringUtils.isEmpty(oexCourseStudent.getStudentNumber())){
            // The and(...) groups the OR in parentheses so it cannot weaken the other filters.
            // With courseId 7 and studentNumber "12", the condition is course_id = 7 AND
            // (student_number LIKE '%12%' OR student_name LIKE '%12%').
            queryWrapper.and(i -> i.like("student_number", oexCourseStudent.getStudentNumber()).or().like("student_name", oexCourseStudent.getStudentNumber()));
        }
        if(!StringUtils.isEmpty(oexCourseStudent.getCreateBy())){
            queryWrapper.eq("create_by", oexCourseStudent.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexCourseStudent.getCreateTime())){
            queryWrapper.eq("create_time", oexCourseStudent.getCreateTime());
        }
        // No ordering is set. Empty filters page every enrolment.
        return oexCourseStudentMapper.selectPage(page, queryWrapper);
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexCourseStudent : {}", id);

        return oexCourseStudentMapper.deleteById(id);
    }
}
