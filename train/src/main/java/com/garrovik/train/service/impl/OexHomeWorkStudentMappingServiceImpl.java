/*
 * Links students to homework and to the check records of their submissions. getAll finds the
 * student by mobile and loads that student's mapping rows. It fills each row with homework, course
 * and content data and the status of its latest check, then filters the rows in memory.
 * studentHomeworkDetail builds one detail view from a mapping id. addHomework writes a mapping and
 * then its first check record. getStudentHomeworkMapping finds one mapping by mobile and homework
 * id. Every status and submit time shown comes from oexHomeworkCheckService.getLatestOne, keyed by
 * the mapping id.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.entity.response.Result;
import com.garrovik.train.dto.train.HomeworkRecordDTO;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.entity.OexHomeworkContent;
import com.garrovik.train.entity.OexHomeworkContentMapping;
import com.garrovik.train.entity.OexHomeworkStuCheckMapping;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.vo.HomeworkDetailVO;
import com.garrovik.train.mapper.OexHomeWorkStudentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkContentMapper;
import com.garrovik.train.mapper.OexHomeworkContentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkStuCheckMappingMapper;
import com.garrovik.train.service.OexHomeWorkStudentMappingService;
import com.garrovik.train.service.OexHomeworkCheckService;
import com.garrovik.train.service.OexHomeworkService;
import com.garrovik.train.service.OexOnlineTrainService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.service.OexTrainProgramService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OexHomeWorkStudentMappingServiceImpl implements OexHomeWorkStudentMappingService {

    @Autowired
    private OexHomeWorkStudentMappingMapper oexHomeWorkStudentMappingMapper;

    @Autowired
    private OexStudentService oexStudentService;

    @Autowired
    private OexHomeworkService oexHomeworkService;

    @Autowired
    private OexTrainProgramService oexTrainProgramService;

    @Autowired
    private OexHomeworkCheckService oexHomeworkCheckService;

    @Autowired
    private OexOnlineTrainService oexOnlineTrainService;

    @Autowired
    private OexHomeworkStuCheckMappingMapper oexHomeworkStuCheckMappingMapper;

    @Autowired
    private OexHomeworkContentMappingMapper contentMappingMapper;

    @Autowired
    private OexHomeworkContentMapper homeworkContentMapper;

    @Override
    public int insert(OexHomeWorkStudentMapping oexHomework) {
        return oexHomeWorkStudentMappingMapper.insert(oexHomework);
    }

    @Override
    public int update(OexHomeWorkStudentMapping oexHomework) {
        return oexHomeWorkStudentMappingMapper.updateById(oexHomework);
    }

    @Override
    public OexHomeWorkStudentMapping findOne(Long id) {
        return oexHomeWorkStudentMappingMapper.selectById(id);
    }

    /**
     * Needs oexHomework.getStatus() to be non-null, because it is compared with 0 after the query.
     * The mobile must resolve to a student, or a failure Result is returned before any query runs.
     */
    @Override
    public Result<List<OexHomeWorkStudentMapping>> getAll(OexHomeWorkStudentMapping oexHomework) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(oexHomework.getMobile());
        if (oexStudent == null) {
            return Result.newFailure("未查询到学员信息");
        }
        // Puts the resolved student number on the probe entity so that the entity conditions built
        // next narrow the rows to this student.
        oexHomework.setStudentNumber(oexStudent.getStudentNumber());
        QueryWrapper<OexHomeWorkStudentMapping> queryWrapper = new QueryWrapper<>();
        // MyBatis-Plus setEntity turns the non-null column fields of the probe into equality
        // conditions, so only values the caller set, plus the student number, filter the rows.
        queryWrapper.setEntity(oexHomework);
        List<OexHomeWorkStudentMapping> resultList = oexHomeWorkStudentMappingMapper.selectList(queryWrapper);
        /**
         *{@link com.garrovik.train.entity.OexHomework}
         * 装载homework信息:OexHomework
         * 装载课堂信息：courseName
         */
        resultList.forEach(x -> {
            // One homework lookup and one content query per mapping row, plus one select per
            // content link, so the number of queries grows with the size of the list.
            OexHomework one = oexHomeworkService.findOne(x.getHomeworkId());
            QueryWrapper<OexHomeworkContentMapping> contentMappingQueryWrapper = new QueryWrapper<>();
            // Only content links whose deleted_id is "0" are followed, so content detached from
            // the homework is left out.
            contentMappingQueryWrapper.eq("deleted_id", "0");
            contentMappingQueryWrapper.eq("homework_id", one.getId());
            List<OexHomeworkContentMapping> contentMappings = contentMappingMapper.selectList(contentMappingQueryWrapper);
            List<OexHomeworkContent> homeworkContents = new ArrayList<>();
            for (OexHomeworkContentMapping contentMapping : contentMappings) {
                OexHomeworkContent oexhomeworkcontent = homeworkContentMapper.selectById(contentMapping.getContentId());
                homeworkContents.add(oexhomeworkcontent);
            }
            x.setHomeworkContents(homeworkContents);
            x.setOexHomeworkTitle(one.getTitle());
            x.setCourseId(one.getCourseId());
            x.setPublishStatus(one.getStatus());
            TrainDetailDTO trainDetailDTO = oexTrainProgramService.findOne(one.getCourseId());
            if (trainDetailDTO != null) {
                x.setCourseName(trainDetailDTO.getTitle());
            }
            // Status, submit time and reply time all come from the latest check record, so older
            // submissions of the same mapping do not affect the filter below.
            OexHomeworkCheck oexHomeworkCheck = oexHomeworkCheckService.getLatestOne(x.getId());
            x.setStatus(oexHomeworkCheck.getStatus());
            x.setSubmitTime(oexHomeworkCheck.getSubmitTime());
            x.setReplyTime(oexHomeworkCheck.getCheckTime());
        });
        // Keeps only rows whose homework status is 1. That status was copied into publishStatus
        // inside the loop above, so the filter must run after the loop.
        List<OexHomeWorkStudentMapping> publishList = resultList.stream().filter(x -> x.getPublishStatus().equals(1)).collect(Collectors.toList());
        List<OexHomeWorkStudentMapping> result = new ArrayList<>();
        // A requested status of 0 returns rows whose latest check status is 0, and any other
        // requested value returns the rest. For example, latest statuses 0, 1 and 2 with a request
        // of 1 give the rows with 1 and 2.
        if (oexHomework.getStatus().equals(0)) {
            result = publishList.stream().filter(x -> x.getStatus().equals(0)).collect(Collectors.toList());
        } else {
            result = publishList.stream().filter(x -> !x.getStatus().equals(0)).collect(Collectors.toList());
        }
        return Result.newSuccess(result);
    }

    @Override
    public int delete(OexHomeWorkStudentMapping oexHomework) {
        return oexHomeWorkStudentMappingMapper.updateById(oexHomework);
    }

    /**
     * Builds the detail view for one mapping: the homework's title and time window, every check
     * record with its non-deleted student-check links, the homework contents, and the latest
     * check's status and submit time.
     */
    @Override
    public Result studentHomeworkDetail(Long mappingId) {
        OexHomeWorkStudentMapping oexHomeWorkStudentMapping = oexHomeWorkStudentMappingMapper.selectById(mappingId);
        OexHomework homework = oexHomeworkService.findOne(oexHomeWorkStudentMapping.getHomeworkId());
        // Each check record is given its own list of student-check links, queried by check_id with
        // deleted_id "0".
        List<OexHomeworkCheck> data = oexHomeworkCheckService.findByMappingId(mappingId);
        for (OexHomeworkCheck datum : data) {
            QueryWrapper<OexHomeworkStuCheckMapping> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("check_id", datum.getId());
            queryWrapper.eq("deleted_id", "0");
            List<OexHomeworkStuCheckMapping> oexHomeworkStuCheckMappings = oexHomeworkStuCheckMappingMapper.selectList(queryWrapper);
            datum.setCheckMappingList(oexHomeworkStuCheckMappings);
        }
        HomeworkDetailVO homeworkDetailVO = new HomeworkDetailVO();
        homeworkDetailVO.setMappingId(mappingId);
        homeworkDetailVO.setDataList(data);
        homeworkDetailVO.setHomeworkTitle(homework.getTitle());
        homeworkDetailVO.setStartTime(homework.getStartTime());
        homeworkDetailVO.setEndTime(homework.getEndTime());

        //homeworkContents
        QueryWrapper<OexHomeworkContentMapping> contentMappingQueryWrapper = new QueryWrapper<>();
        contentMappingQueryWrapper.eq("deleted_id", "0");
        contentMappingQueryWrapper.eq("homework_id", homework.getId());
        // Same content lookup as in getAll: non-deleted links for the homework, then each content
        // row by its id, in link order.
        List<OexHomeworkContentMapping> contentMappings = contentMappingMapper.selectList(contentMappingQueryWrapper);
        List<OexHomeworkContent> homeworkContents = new ArrayList<>();
        for (OexHomeworkContentMapping contentMapping : contentMappings) {
            OexHomeworkContent oexhomeworkcontent = homeworkContentMapper.selectById(contentMapping.getContentId());
            homeworkContents.add(oexhomeworkcontent);
        }
        homeworkDetailVO.setHomeworkContents(homeworkContents);

        // Status and submit time come from the newest check, while dataList above carries the full
        // history.
        OexHomeworkCheck oexHomeworkCheck = oexHomeworkCheckService.getLatestOne(mappingId);
        homeworkDetailVO.setStatus(oexHomeworkCheck.getStatus());
        homeworkDetailVO.setSubmitTime(oexHomeworkCheck.getSubmitTime());
        // The course name is set only when a training program with this course id exists, and
        // otherwise stays unset.
        TrainDetailDTO trainDetailDTO = oexTrainProgramService.findOne(homework.getCourseId());
        if (trainDetailDTO != null) {
            homeworkDetailVO.setCourseName(trainDetailDTO.getTitle());
        }
        return Result.newSuccess(homeworkDetailVO);
    }

    /**
     * Inserts the mapping first, because the check record needs the mapping's generated id as its
     * homeworkMappingId. The student must exist for the mobile, since its student number is read
     * without a null check.
     */
    @Override
    public void addHomework(HomeworkRecordDTO homeworkRecordDTO) {
        OexStudent student = oexStudentService.getOexStudentByStudentPhone(homeworkRecordDTO.getMobile());
        OexHomeWorkStudentMapping oexHomeWorkStudentMapping = new OexHomeWorkStudentMapping();
        oexHomeWorkStudentMapping.setStudentNumber(student.getStudentNumber());
        oexHomeWorkStudentMapping.setHomeworkId(homeworkRecordDTO.getHomeworkId());
        oexHomeWorkStudentMappingMapper.insert(oexHomeWorkStudentMapping);

        OexHomeworkCheck oexHomeworkCheck = new OexHomeworkCheck();
        oexHomeworkCheck.setStatus(homeworkRecordDTO.getStatus());
        // Submit time is stamped only for status 1, so a record saved with another status keeps a
        // null submit time. The comparison unboxes the status, so it needs a non-null value.
        if (homeworkRecordDTO.getStatus() == 1) {
            oexHomeworkCheck.setSubmitTime(new Date());
        }
        // Reads the id that the insert wrote back onto the entity, which links the check record to
        // the new mapping.
        oexHomeworkCheck.setHomeworkMappingId(oexHomeWorkStudentMapping.getId());
        oexHomeworkCheck.setCreateTime(new Date());
        oexHomeworkCheck.setFileUrl(homeworkRecordDTO.getFileUrl());
        oexHomeworkCheck.setSubmitContent(homeworkRecordDTO.getSubmitContent());
        oexHomeworkCheck.setCreateBy(homeworkRecordDTO.getCreateBy());
        oexHomeworkCheckService.insert(oexHomeworkCheck);
    }

    /**
     * Both a missing student and a missing mapping return the same failure message. On success the
     * mapping carries the status and submit time of its latest check.
     */
    @Override
    public Result<OexHomeWorkStudentMapping> getStudentHomeworkMapping(String mobile, Long homeworkId) {
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentPhone(mobile);
        if(oexStudent == null){
            return Result.newFailure("未查询到该学员信息");
        }
        // The mapper matches on the student number and the homework id together, so at most the
        // single row it returns is used.
        OexHomeWorkStudentMapping oexHomeWorkStudentMapping = oexHomeWorkStudentMappingMapper.getByStudentNumberAndHomeworkId(oexStudent.getStudentNumber(),homeworkId);
        if(oexHomeWorkStudentMapping == null){
            return Result.newFailure("未查询到该学员信息");
        }
        OexHomeworkCheck latestOne = oexHomeworkCheckService.getLatestOne(oexHomeWorkStudentMapping.getId());
        oexHomeWorkStudentMapping.setStatus(latestOne.getStatus());
        oexHomeWorkStudentMapping.setSubmitTime(latestOne.getSubmitTime());
        return Result.newSuccess(oexHomeWorkStudentMapping);
    }
}
