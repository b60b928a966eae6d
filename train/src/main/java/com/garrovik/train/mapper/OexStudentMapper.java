/*
 * Read-side queries around students: filtered lists from request objects bound as param, single
 * OexStudent lookups by student number or user id, per-student counts, and translation of group
 * ids or user ids into student numbers. Single-object returns go through MyBatis selectOne, so a
 * filter that matches several rows raises TooManyResultsException instead of picking one.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.BrokerMarkServiceInfo;
import com.garrovik.train.dto.oexStudent.StudentManagementListReq;
import com.garrovik.train.dto.req.StudentListReq;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.dto.train.StudentTrainSignInfo;
import com.garrovik.train.entity.OexCommonSimpleInfo;
import com.garrovik.train.entity.OexStudent;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 学生 Mapper 接口
 * </p>
 */
public interface OexStudentMapper extends BaseMapper<OexStudent> {

    List<StudentListDTO> studentList(@Param("param") StudentListReq req);

    List<StudentTrainSignInfo> studentTrainSignInfoList(@Param("studentNum")String studentNum);

    OexStudent findByStudentNumber(String studentNumber);


    List<Long> finduserGroup();

    List<OexStudent> selectStudentTask();

    /**
     * Primitive int counts, here and in selectPatnerCount, must always get a row back, or MyBatis
     * throws a BindingException.
     */
    int selectTrainCount(@Param("studentNum")String studentNum);

    int selectPatnerCount(@Param("studentNum")String studentNum);

    /**
     * Several group ids go in one call, bound under the name list.
     */
    List<String> getStudentNumByGroupIds(@Param("list") List<Long> groupIds);

    /**
     * Returns the same OexCommonSimpleInfo shape that
     * OexTeacherMapper.getTeacherSimpleInfoByUserId returns for teachers.
     */
    OexCommonSimpleInfo getStuGroupIdByUserId(@Param("userId") String userId);

    String getStuNumberByUserId(@Param("userId")String userId);

    OexStudent getStuByUserId(@Param("userId") String userId);

    List<OexStudent> getStudentManagementList(@Param("param") StudentManagementListReq req);

    BrokerMarkServiceInfo findUserInfoByUserId(@Param("userId")String userId);

}
