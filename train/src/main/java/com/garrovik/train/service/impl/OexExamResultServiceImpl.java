/*
 * Stores, updates, lists and deletes exam results through MyBatis-Plus mappers. Insert seeds the
 * attempt count and the max and min scores from the first score. Update loads the stored row,
 * increments its count, widens the score bounds and stamps a pass time on a change from failed to
 * passed. Listing pages through results filtered by any non-empty fields. It then adds to each
 * record the student's name and a comma-joined list of that student's group names.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.constant.CommonConstant;
import com.garrovik.train.entity.OexExamResult;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.mapper.OexExamResultMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexExamResultService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * With the class-level transaction, every public method runs in a transaction; findOne and getAll
 * narrow it to read-only.
 */
@Service
@Transactional
public class OexExamResultServiceImpl implements OexExamResultService {

    private final Logger log = LoggerFactory.getLogger(OexExamResultServiceImpl.class);

    @Autowired
    OexExamResultMapper oexExamResultMapper;

    @Autowired
    private OexStudentMapper oexStudentMapper;

    @Autowired
    private OexUserGroupMapper oexUserGroupMapper;
    @Autowired
    private OexStudentGroupMapper oexStudentGroupMapper;

    @Override
    public int insert(OexExamResult oexExamResult) {
        log.debug("Request to save OexExamResult : {}", oexExamResult);
        // On a first submission both bounds equal the score, e.g. 72.5 gives max 72.5, min 72.5
        // and answer count 1.
        Double score = oexExamResult.getScore();
        oexExamResult.setMaxScore(score);
        oexExamResult.setMinScore(score);
        oexExamResult.setAnswerCount(1);
        // Comparing from the constant side means a null exam result skips the pass time instead of
        // throwing.
        if (CommonConstant.ONE.equals(oexExamResult.getExamResult())) {
            Date passExamTime = new Date();
            oexExamResult.setPassExamTime(passExamTime);
        }
        return oexExamResultMapper.insert(oexExamResult);
    }

    @Override
    public int update(OexExamResult oexExamResult) {
        log.debug("Request to save OexExamResult : {}", oexExamResult);
        // Each condition is added only when its field is non-empty, so with neither id nor student
        // number set the lookup has no condition at all.
        QueryWrapper<OexExamResult> queryWrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(oexExamResult.getId())) {
            queryWrapper.eq("id", oexExamResult.getId());
        }
        if (!StringUtils.isEmpty(oexExamResult.getStudentNumber())) {
            queryWrapper.eq("student_number", oexExamResult.getStudentNumber());
        }
        OexExamResult oldOexExamResult = oexExamResultMapper.selectOne(queryWrapper);
        // The count comes from the stored row, not the caller, e.g. a stored 3 becomes 4.
        oexExamResult.setAnswerCount(oldOexExamResult.getAnswerCount() + 1);
        Double score = oexExamResult.getScore();
        // With a stored max of 80, a score of 90 sets max to 90; a score of 70 leaves maxScore as
        // the caller's object holds it, and min works the same way.
        if (score > oldOexExamResult.getMaxScore()) {
            oexExamResult.setMaxScore(score);
        }
        if (score < oldOexExamResult.getMinScore()) {
            oexExamResult.setMinScore(score);
        }
        // The pass time is stamped only when the stored result was ZERO and the new one is ONE.
        if (CommonConstant.ZERO.equals(oldOexExamResult.getExamResult()) && CommonConstant.ONE.equals(oexExamResult.getExamResult())) {
            Date passExamTime = new Date();
            oexExamResult.setPassExamTime(passExamTime);
        }
        // The write is keyed on the entity's own id, so the object must carry its id even when the
        // lookup matched by student number.
        return oexExamResultMapper.updateById(oexExamResult);
    }

    @Override
    @Transactional(readOnly = true)
    public OexExamResult findOne(Long id) {
        log.debug("Request to get OexExamResult : {}", id);
        return oexExamResultMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExamResult> getAll(Page page, OexExamResult oexExamResult) {
        log.debug("Request to get all OexExamResult : {}", page);
        // Set filter fields are combined with AND as exact matches.
        QueryWrapper<OexExamResult> queryWrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(oexExamResult.getStudentNumber())){
            queryWrapper.eq("student_number",oexExamResult.getStudentNumber());
        }
        if (!StringUtils.isEmpty(oexExamResult.getId())){
            queryWrapper.eq("id",oexExamResult.getId());
        }
        if (!StringUtils.isEmpty(oexExamResult.getExamResult())){
            queryWrapper.eq("exam_result",oexExamResult.getExamResult());
        }
        if (!StringUtils.isEmpty(oexExamResult.getCreateBy())){
            queryWrapper.eq("create_by",oexExamResult.getCreateBy());
        }
        if (!StringUtils.isEmpty(oexExamResult.getCreateTime())){
            queryWrapper.eq("create_time",oexExamResult.getCreateTime());
        }
        // Each record on the returned page is enriched in place before the page is handed back.
        Page<OexExamResult> resultPage = oexExamResultMapper.selectPage(page,queryWrapper);
        List<OexExamResult> records = resultPage.getRecords();
        for (OexExamResult record : records) {
            // A record whose student is not found keeps its name and group name unset.
            OexStudent oexStudent = oexStudentMapper.findByStudentNumber(record.getStudentNumber());
            if (oexStudent != null) {
                record.setStudentName(oexStudent.getName());
                List<Long> groupIds = oexStudentGroupMapper.selectListByStartNumber(oexStudent.getStudentNumber());
                List<OexUserGroup> oexUserGroupList = oexUserGroupMapper.selectByGroupIds(groupIds);
                if (null != oexUserGroupList && !oexUserGroupList.isEmpty()) {
                    // Names are joined with a trailing comma, which the substring then drops, e.g.
                    // groups A and B give "A,B"; the non-empty check keeps the string at least one
                    // character long.
                    String userGroupNames = "";
                    for (OexUserGroup userGroup: oexUserGroupList) {
                        userGroupNames = userGroupNames + userGroup.getName() + ",";
                    }
                    record.setUsergroupName(userGroupNames.substring(0,userGroupNames.length()-1));
                }
            }
        }
        return resultPage;
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexExamResult : {}", id);
        return oexExamResultMapper.deleteById(id);
    }

    @Override
    public OexExamResult findOexExamResult(OexExamResult oexExamResult) {
        QueryWrapper<OexExamResult> queryWrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(oexExamResult.getId())) {
            queryWrapper.eq("id", oexExamResult.getId());
        }
        if (!StringUtils.isEmpty(oexExamResult.getStudentNumber())) {
            queryWrapper.eq("student_number", oexExamResult.getStudentNumber());
        }
        return oexExamResultMapper.selectOne(queryWrapper);
    }

}
