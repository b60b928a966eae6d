/*
 * Manages the links between exams and students. Insert, update, delete and lookup by id go
 * straight to the mapper, while the paged listing adds each row's student name, user group names
 * and organization name. Online enrollment first resolves a student from a phone number and then
 * inserts the link row. Every public method runs in a transaction, and the reads are marked
 * read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.train.entity.OexExamStudent;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.mapper.OexExamStudentMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexExamStudentService;
import com.garrovik.train.service.OexStudentService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexExamStudentServiceImpl implements OexExamStudentService {

    private final Logger log = LoggerFactory.getLogger(OexExamStudentServiceImpl.class);

    @Autowired
    OexExamStudentMapper oexExamStudentMapper;
    @Autowired
    OexStudentMapper oexStudentMapper;
    @Autowired
    OexUserGroupMapper oexUserGroupMapper;
    @Autowired
    ChaosBrokerService chaosBrokerService;
    @Autowired
    OexStudentService oexStudentService;
    @Autowired
    OexStudentGroupMapper oexStudentGroupMapper;

    @Override
    public int insert(OexExamStudent oexExamStudent) {
        return oexExamStudentMapper.insert(oexExamStudent);
    }

    @Override
    public int update(OexExamStudent oexExamStudent) {
        log.debug("Request to save OexExamStudent : {}", oexExamStudent);
        return oexExamStudentMapper.updateById(oexExamStudent);
    }

    @Override
    @Transactional(readOnly = true)
    public OexExamStudent findOne(Long id) {
        log.debug("Request to get OexExamStudent : {}", id);
        return oexExamStudentMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExamStudent> getAll(Page page, OexExamStudent oexExamStudent) {
        log.debug("Request to get all OexExamStudent : {}", page);
        QueryWrapper<OexExamStudent> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("deleted_id", "0");
        // Every filter below is optional; with all of them empty, the page lists every row whose
        // deleted_id is "0".
        if (!StringUtils.isEmpty(oexExamStudent.getExamId())) {
            queryWrapper.eq("exam_id", oexExamStudent.getExamId());
        }
        if (!StringUtils.isEmpty(oexExamStudent.getStudentNumber())) {
            // The keyword is wrapped in its own parenthesized group so its OR cannot escape the
            // AND with the other filters. For example, keyword 12 matches a student_number or a
            // student_name containing 12 within the chosen exam.
            queryWrapper.and(wrapper -> {
                wrapper.like("student_number", oexExamStudent.getStudentNumber()).or().like("student_name", oexExamStudent.getStudentNumber());
            });
        }
        if (!StringUtils.isEmpty(oexExamStudent.getCreateBy())) {
            queryWrapper.eq("create_by", oexExamStudent.getCreateBy());
        }
        if (!StringUtils.isEmpty(oexExamStudent.getCreateTime())) {
            // create_time is matched exactly, not as a range.
            queryWrapper.eq("create_time", oexExamStudent.getCreateTime());
        }
        Page<OexExamStudent> resultPage = oexExamStudentMapper.selectPage(page, queryWrapper);
        List<OexExamStudent> records = resultPage.getRecords();
        // Enrichment runs after paging, so it touches only the current page but issues several
        // queries for each row.
        for (OexExamStudent record : records) {
            OexStudent oexStudent = oexStudentMapper.findByStudentNumber(record.getStudentNumber());
            // Rows whose student number no longer resolves keep their stored fields and get no
            // name, group or organization.
            if (oexStudent != null) {
                record.setStudentName(oexStudent.getName());
                List<Long> groupIds = oexStudentGroupMapper.selectListByStartNumber(oexStudent.getStudentNumber());
                List<OexUserGroup> oexUserGroupList = oexUserGroupMapper.selectByGroupIds(groupIds);
                if (null != oexUserGroupList && !oexUserGroupList.isEmpty()) {
                    String userGroupNames = "";
                    for (OexUserGroup userGroup : oexUserGroupList) {
                        userGroupNames = userGroupNames + userGroup.getName() + ",";
                    }
                    // Drops the trailing comma, so groups A and B build "A,B," and become "A,B".
                    // The emptiness check above keeps this from running on an empty string.
                    record.setUsergroupName(userGroupNames.substring(0, userGroupNames.length() - 1));
                }
                //查询组织信息
                record.setMkServiceName(oexStudentService.getTeamNameByUserId(oexStudent.getUserId()));
            }
        }
        return resultPage;
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexExamStudent : {}", id);
        return oexExamStudentMapper.deleteById(id);
    }

    @Override
    public void deleteCourseStudent(Long examId) {
        oexExamStudentMapper.deleteCourseStudent(examId);
    }

    @Override
    public Result onlineInsert(Long examId, String mobile) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
        // An unknown phone returns a failure Result and inserts nothing.
        if (oexStudent == null) {
            return Result.newFailure("学员不存在");
        }
        // Only examId and studentNumber are set here; every other field of the entity stays unset.
        OexExamStudent oexExamStudent = new OexExamStudent();
        oexExamStudent.setExamId(examId);
        oexExamStudent.setStudentNumber(oexStudent.getStudentNumber());
        // Nothing here checks for an existing link, so repeated calls for the same exam and phone
        // each insert a row unless the table rejects duplicates.
        oexExamStudentMapper.insert(oexExamStudent);
        return Result.newSuccess();
    }
}
