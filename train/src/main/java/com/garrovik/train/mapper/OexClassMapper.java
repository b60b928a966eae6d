/*
 * Declares MyBatis queries and updates for classes and their students, trains, sign-ins, homework
 * and study reports, on top of the MyBatis-Plus BaseMapper CRUD. Each method is bound by name to a
 * mapped SQL statement. Each @Param string is the name that statement uses for the argument, so
 * renaming a Java parameter is harmless but changing a @Param string breaks the binding. A request
 * object passed under "param" exposes its fields as param.field. Methods that return a list give
 * an empty list when no rows match, and methods that return a single object give null.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexClass.ClassDetailFront;
import com.garrovik.train.dto.oexClass.ClassDetailReq;
import com.garrovik.train.dto.oexClass.ClassListDTO;
import com.garrovik.train.dto.oexClass.ClassListReq;
import com.garrovik.train.dto.oexClass.ClassManagementListDTO;
import com.garrovik.train.dto.oexClass.ClassManagementListReq;
import com.garrovik.train.dto.oexClass.ClassTrainListDTO;
import com.garrovik.train.dto.oexClass.HomeworkStatus;
import com.garrovik.train.dto.oexClass.OexTrainToSignInfo;
import com.garrovik.train.dto.oexClass.SignCount;
import com.garrovik.train.dto.oexClass.SignStateInfo;
import com.garrovik.train.dto.oexClass.SignTrainInfo;
import com.garrovik.train.dto.oexClass.StuSignCount;
import com.garrovik.train.dto.oexClass.StuSignInCount;
import com.garrovik.train.dto.oexClass.StudentAttendance;
import com.garrovik.train.dto.oexClass.StudentAttendanceDetail;
import com.garrovik.train.dto.oexClass.StudentReportInfo;
import com.garrovik.train.dto.oexClass.StudyReportDetail;
import com.garrovik.train.dto.oexClass.TrainDetailDTO;
import com.garrovik.train.dto.oexClass.TrainPerformanceTrackingDTO;
import com.garrovik.train.dto.oexClass.TrainScheduleDTO;
import com.garrovik.train.dto.oexClass.TrainStudentSituationDTO;
import com.garrovik.train.dto.oexClass.TrainTeacherInfo;
import com.garrovik.train.dto.req.PassStuReq;
import com.garrovik.train.dto.req.front.FrontClassTrainListReq;
import com.garrovik.train.dto.train.ClassRecord;
import com.garrovik.train.dto.train.RelatedCourseDTO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The BaseMapper type argument is ClassAddReq, so the inherited CRUD calls read and write
 * ClassAddReq objects.
 */
public interface OexClassMapper extends BaseMapper<ClassAddReq> {

    /**
     * 班级列表
     */
    List<ClassListDTO> getClassList(@Param("param") ClassListReq param);

    /**
     * 根据班级ID查询学员数量
     */
    int getStuCountByClassId(@Param("classId") Long classId);

    /**
     * 根据班级ID查询课程数量
     */
    int getTrainCountByClassId(@Param("classId") Long classId);

    /**
     * 班级管理列表
     */
    List<ClassManagementListDTO> getClassManagementList(@Param("param") ClassManagementListReq param);

    /**
     * 根据班级ID查询成员总数
     */
    int getClassStuCount(@Param("classId") Long classId);

    /**
     * 根据班级ID和合格状态查询成员总数
     */
    int getClassStuCountByFinish(@Param("classId") Long classId, @Param("finish") int finish);

    /**
     * 根据班级ID查询每日授课日程
     */
    List<TrainScheduleDTO> getTrainScheduleByClassId(@Param("classId") Long classId);

    /**
     * 根据班级ID查询每堂课的签到人数
     */
    List<SignCount> getSignCountByClassId(@Param("classId") Long classId);

    /**
     * 根据班级Id查询班级所包含学员详情
     */
    List<TrainStudentSituationDTO> getClassStuInfoByClassId(@Param("classId") Long classId);

    /**
     * 根据班级ID统计每个学员的考勤签到情况
     */
    List<StuSignCount> getStuSignCountByClassId(@Param("classId") Long classId, @Param("list") List<String> trainIdList);

    /**
     * 根据班级Id查询班级所包含学员详情(展业追踪)
     */
    List<TrainPerformanceTrackingDTO> getClassStuInfo2ByClassId(@Param("classId") Long classId);

    /**
     * 根据学员编号和时间范围查询优秀经纪人编号
     */
    List<Long> getExcellentBrokerCode(@Param("list") List<Long> userIdList, @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    /**
     * 修改班级下学员合格状态
     */
    int updateStudentFinishState(@Param("param") PassStuReq passStuReq);

    /**
     * 根据班级ID统计作业数量
     */
    int homeworkCountByClassId(@Param("classId") Long classId);

    /**
     * 根据考试id,学生编号合集,考试成绩  获取合法学员编号
     */
    List<String> getStudentNumByExamIdAndExamResult(@Param("examId") Long examId, @Param("list") List<String> studentNumList, @Param("examResult") Integer examResult);

    /**
     * 通过班级id查询当前列表，是否提交
     */
    List<HomeworkStatus> getHomeworkStatusByClassIdAndState(@Param("classId") Long id, @Param("status") Integer status);

    /**
     * 通过班级id查询班级下作业数量
     */
    int getHomeworkCount(@Param("classId") Long id);

    /**
     * 根据ID查询班级详情
     */
    ClassDetailFront getClassDetailFront(@Param("param") ClassDetailReq classDetailReq);

    /**
     * Takes the same request under "param" as getClassDetailFront and returns the same type, or
     * null when no row matches.
     */
    ClassDetailFront getClassDetailFrontOnly(@Param("param") ClassDetailReq classDetailReq);

    /**
     * Shares its request and result types with getClassDetailFront, and returns null when no row
     * matches.
     */
    ClassDetailFront getTeacherClassDetailFront(@Param("param") ClassDetailReq param);

    /**
     * 根据班级id和当前时间查询该班下今天是否有课
     */
    int getTrainCountByClassAndTime(@Param("classId") Long classId, @Param("now") Date date);

    /**
     * Filters on both classId and studentNum, so it gives an empty list rather than null when
     * nothing matches.
     */
    List<OexTrainToSignInfo> getTrainToSignListByClassId(@Param("classId") Long classId, @Param("studentNum") String studentNum);

    /**
     * 更新班级总经理评分
     */
    int updateClassScore(@Param("classId") Long classId, @Param("score") String score);

    /**
     * 修改班级状态
     */
    int updateClassState(@Param("classId") Long classId, @Param("state") Integer state);

    /**
     * 根据状态更新班级时间（场景1）
     */
    int updateClassStateByTime1(@Param("state") Integer state);

    /**
     * 根据状态更新班级时间 (场景2)
     */
    int updateClassStateByTime2(@Param("state") Integer state);

    /**
     * 根据状态更新班级时间（场景3）
     */
    int updateClassStateByTime3(@Param("state") Integer state);

    /**
     * 获取所有班级详情
     */
    List<ClassTrainListDTO> getClassTrainList(@Param("param") FrontClassTrainListReq param);

    /**
     * 根据线上课id查询课程老师
     */
    List<String> getTeacherNameByTrainId(@Param("trainId") Long trainId);

    /**
     * 根据线上课id查询应签到人数
     */
    int getSignCountByTrainId(@Param("trainId") Long trainId);

    /**
     * 根据userId 和 线上课程id集合查询员工签到情况
     */
    List<SignStateInfo> getSignStateByUserIdAndTrain(@Param("userId") String userId,@Param("list") List<Long> trainIdList);

    /**
     * 根据线上课id查询课程详情
     */
    TrainDetailDTO getTrainDetailByTrainId(@Param("trainId") Long trainId, @Param("userId") String userId);

    /**
     * Binds the same trainId and userId pair as getTrainDetailByTrainId.
     */
    List<TrainTeacherInfo> getTrainTeacherInfo(@Param("trainId") Long trainId, @Param("userId") String userId);

    /**
     * Returns a Date that is null when no row matches that trainId and userId.
     */
    Date getStuSignTimeByTrainIdAndUserId(@Param("trainId") Long trainId,@Param("userId")  String userId);

    /**
     * 获取班级学员基本信息
     */
    List<StudentAttendance> getClassStudentBaseInfo(@Param("classId") Long classId);

    /**
     * 获取班级学员考勤基本信息
     */
    List<StuSignInCount> getClassStudentAttendanceInfo(@Param("classId") Long classId, @Param("list") List<String> trainIds);

    /**
     * Filters on both classId and studentNum, and gives an empty list when nothing matches.
     */
    List<SignTrainInfo> getTrainSignInfoByClassIdAndStudentNum(@Param("classId") Long classId, @Param("studentNum") String studentNum);

    /**
     * Returns null when no row matches studentNum.
     */
    StudentAttendanceDetail getSingleStuBaseInfoByStudentNum(@Param("studentNum") String studentNum);

    /**
     * 获取下周课程信息
     */
    List<StudyReportDetail> getStudyReportClassBaseInfo(@Param("orgNo") String orgNo, @Param("startTime") Date nextWeekStart, @Param("endTime") Date nextWeekEnd, @Param("typeId") Long typeId);

    /**
     * Takes a classId in place of the orgNo and time window that getStudyReportClassBaseInfo uses,
     * and keeps the same typeId filter.
     */
    List<StudyReportDetail> getStudyReportClassBaseInfoByClassId(@Param("classId") Long classId, @Param("typeId") Long typeId);

    /**
     * 根据班级id获取当前班级下所有员工的userId
     */
    List<String> getStuUseridByClassId(@Param("classId") Long classId);

    /**
     * Looks up by classId only and gives an empty list for a class with no matching rows.
     */
    List<StudentReportInfo> getListStudentReportInfo(@Param("classId") Long classId);

    /**
     * Returns a boxed Double, so the result is null when no score row exists and must not be
     * unboxed without a check.
     */
    Double getScoreByUserIdAndTrainId(@Param("trainId") Long trainId, @Param("userId") String userId);

    List<ClassRecord> getClassRecord(@Param("userId") String userId);

    /**
     * Returns a count for one student number within one class, so it is zero when nothing matches.
     */
    int getSignCountByClassIdAndStuNum(@Param("classId") Long classId, @Param("studentNum") String studentNum);

    /**
     * The Java parameter is named record, but the statement sees it as classId.
     */
    List<Long> selectClassTrain(@Param("classId") Long record);

    /**
     * The SQL sees id as classId; the name and groupId filters are bound alongside it.
     */
    List<String> selectStuNumListByClassIdAndName(@Param("classId") Long id, @Param("name") String name, @Param("groupId") Long groupId);

    /**
     * Looks up by classId alone and gives an empty list for a class with no matching rows.
     */
    List<String> selectStuNumberByClassIdParam(@Param("classId") Long classId);

    /**
     * Is void, so the caller gets no count of inserted rows; the Java list stuNumber is bound as
     * stuList.
     */
    void batchInsertRelate(@Param("classId") Long classId, @Param("stuList") List<String> stuNumber);

    /**
     * Returns a Long that is null when no row matches relatedClass, which is bound as classId,
     * together with userId.
     */
    Long checkStuInClass(@Param("classId") Long relatedClass, @Param("userId") String userId);

    /**
     * Uses the same binding as checkStuInClass, and a null result means no row matched.
     */
    Long checkSuperVisor(@Param("classId") Long relatedClass, @Param("userId") String userId);

    /**
     * Takes no parameters and returns the whole result set as ids.
     */
    List<Long> selectClassIdList();

    /**
     * Takes no parameters and gives an empty list when there are no rows.
     */
    List<RelatedCourseDTO> selectCourseRelate();

    /**
     * Is void and takes a single classId and trainId pair per call.
     */
    void insertRelateCourse(@Param("classId") Long id, @Param("trainId") Long trainId);

    /**
     * The Java parameter auth is bound as userId; the String result is null when no row matches.
     */
    String checkUserIfClassTeacher(@Param("classId") Long classId, @Param("userId") String auth);

}
