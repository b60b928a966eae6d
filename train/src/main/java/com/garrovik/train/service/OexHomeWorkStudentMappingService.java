/*
 * Declares the service for homework-to-student mapping records: basic create, update, lookup and
 * delete, an unpaged listing in a Result, a student's homework detail, adding homework from a
 * submission object, and a lookup by student and homework. Callers pass the student id as a Long
 * to studentHomeworkDetail but as a String to getStudentHomeworkMapping.
 */
package com.garrovik.train.service;

import com.entity.response.Result;
import com.garrovik.train.dto.train.HomeworkRecordDTO;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;

import java.util.List;

public interface OexHomeWorkStudentMappingService {

    int insert(OexHomeWorkStudentMapping homeWorkStudentMapping);

    int update(OexHomeWorkStudentMapping homeWorkStudentMapping);

    OexHomeWorkStudentMapping findOne(Long homeWorkStudentMappingId);

    /**
     * Takes no page argument, unlike the getAll methods of the other services here; matching
     * records come back inside a Result.
     */
    Result<List<OexHomeWorkStudentMapping>> getAll(OexHomeWorkStudentMapping homeWorkStudentMapping);

    int delete(OexHomeWorkStudentMapping homeWorkStudentMapping);

    /**
     * 学生作业详情
     * @param studentId 学生ID
     * @return
     */
    Result studentHomeworkDetail(Long studentId);

    /**
     * description 新增作业
     * @param homeworkRecordDTO 作业提交
     * */
    void addHomework(HomeworkRecordDTO homeworkRecordDTO);

    /**
     * 描述   查询学生作业
     * @param studentId 学生id
     * @param homeworkId  作业id
     * */
    Result<OexHomeWorkStudentMapping> getStudentHomeworkMapping(String studentId, Long homeworkId);

}
