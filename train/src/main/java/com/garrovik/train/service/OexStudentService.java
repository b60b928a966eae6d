/*
 * Declares student operations: CRUD, lookups by number, phone or user id, paged and filtered
 * lists, sign-in info, exam records, comment replies and team name. It also covers bulk import
 * from an InputStream, either alone or tied to groups, exams or classes. Paging uses two
 * libraries: MyBatis-Plus Page and PageHelper PageInfo.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.oexStudent.StudentManagementListReq;
import com.garrovik.train.dto.req.StudentListReq;
import com.garrovik.train.dto.req.StudentSignInfoReq;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.dto.train.StudentTrainSignInfo;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.vo.StudentExamRecord;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

public interface OexStudentService {

    int insert(OexStudent req) throws Exception;

    int update(OexStudent req);

    OexStudent findOne(Long id);

    /**
     * Returns a MyBatis-Plus Page filled from the given page and the example student.
     * studentTrainSignInfoList instead returns a PageHelper PageInfo.
     */
    Page<OexStudent> getAll(Page<?> page, OexStudent student);

    Result getOexStudentListOfPage(StudentManagementListReq req);

    int delete(OexStudent req);

    OexStudent getOexStudentByStudentNumber(String number);

    OexStudent getOexStudentByStudentPhone(String phone);

    List<StudentListDTO> studentList(StudentListReq req);

    PageInfo<StudentTrainSignInfo> studentTrainSignInfoList(StudentSignInfoReq req);

    /**
     * This method and the two upload methods below read a stream and return the parsed students.
     * They declare IOException and ParseException for read and parse failures.
     */
    List<OexStudent> exportStudent(InputStream is, List<Long> groupIds) throws IOException, ParseException;

    boolean checkReference(String id);

    OexStudent getOexStudentByStudentUserId(String userId);

    Result myInfo(String userId);

    void checkAndRegister(String filter);

    OexStudent baseInfo(Long id);

    Page<StudentExamRecord> examInfo(Long userId, Integer pageNum, Integer pageSize);

    List<OexStudent> uploadByExamOrClass(InputStream is, List<Long> idList, String type) throws IOException, ParseException;

    /**
     * Unlike uploadByExamOrClass, which takes a List of Long ids, this takes the class and group
     * ids as Strings.
     */
    List<OexStudent> uploadByClass(InputStream is, String classId, String groupId) throws IOException, ParseException;

    Result commentReply(String userId, Integer pageNum, Integer pageSize);

    String getTeamNameByUserId(String userId);

}
