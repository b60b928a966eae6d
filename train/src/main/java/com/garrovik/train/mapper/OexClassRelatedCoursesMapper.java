/*
 * Declares the queries that link a class to its related online and offline trains and to its
 * student list, together with the deletes and batch inserts for those student links. The class id
 * is the key for most lookups. The reverse lookups go from a train id back to the name or id of
 * the class it belongs to.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.oexClass.GetStuDTO;
import com.garrovik.train.dto.oexClass.GetStuReq;
import com.garrovik.train.dto.oexClass.OexClassRelatedCourses;
import com.garrovik.train.dto.oexClass.RelatedCourseListDTO;
import com.garrovik.train.dto.oexClass.RelatedStuDTO;
import com.garrovik.train.dto.oexClass.RelatedStuReq;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Inherits the MyBatis-Plus CRUD for OexClassRelatedCourses, so the link rows themselves can be
 * inserted or updated without extra methods.
 */
public interface OexClassRelatedCoursesMapper extends BaseMapper<OexClassRelatedCourses> {

    /**
     * 根据班级ID查询关联的线上课或线下课列表
     */
    List<RelatedCourseListDTO> getRelatedCourseList(@Param("classId") Long classId);

    /**
     * 根据线下课ID查询讲师名称
     */
    String getTrainTeacherName(@Param("trainId") Long trainId);

    /**
     * 根据学员姓名或学分结算组查询培训学员
     */
    List<GetStuDTO> getStuByNameOrGroupId(@Param("param") GetStuReq getStuReq);

    /**
     * 根据班级ID查询班级关联的培训学员列表
     */
    List<RelatedStuDTO> getRelatedStu(@Param("param") RelatedStuReq relatedStuReq);

    /**
     * 根据班级ID查询班级关联的培训学员ID列表
     */
    List<String> getRelatedStuByClassId(@Param("classId") Long classId);

    /**
     * 批量新增班级关联的学员
     */
    int batchInsertStu(@Param("classId") Long id, @Param("stus") List<String> stus);

    /**
     * 根据ID删除关联的学员
     */
    int deleteRelatedStu(@Param("id") Long id);

    /**
     * 根据班级ID删除关联的学员
     */
    int deleteStuByClassId(@Param("classId") Long id);

    /**
     * 根据ID查询关联课表
     */
    List<Long> getRelatedTrainById(@Param("id") Long id);

    /**
     * 根据线上课id获取它关联班级name
     */
    String getClassNameByTrainId(@Param("trainId") Long id);

    /**
     * 根据线上课id获取它关联班级id
     */
    Long getClassIdByTrainId(@Param("trainId") Long id);
}
