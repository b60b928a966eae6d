/*
 * Queries for teacher records and their teaching load: organisation-scoped listing, export and
 * search, course counts split by online and classroom kinds, course-hour figures and teaching
 * records. The course-hour methods share a teacherId; the two readers return boxed Integer, which
 * allows a null result, and settleCourseHour is the only write here besides the inherited
 * BaseMapper methods.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.train.OexTeacherSimpleInfo;
import com.garrovik.train.entity.OexCommonSimpleInfo;
import com.garrovik.train.entity.OexOnlineTrain;
import com.garrovik.train.entity.OexPartRatio;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.vo.TeacherTrainTeachRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 讲师信息表 Mapper 接口
 * </p>
 */
public interface OexTeacherMapper extends BaseMapper<OexTeacher> {

    List<String> selectAllMajor();

    /**
     * The whole OexPartRatio object is the single unnamed parameter, so the statement reads its
     * properties by name directly.
     */
    Integer selectPartTimeTeacherCount(OexPartRatio oexPartRatio);

    /**
     * Same OexPartRatio binding as the part-time count; the Integer result may be null.
     */
    Integer selectAttendanceTeacherCount(OexPartRatio oexPartRatio);
    /**
     * 说明 导出兼职讲师
     */
    List<OexTeacher> exportList(
            @Param("orgNo") String orgNo, @Param("level") Long level,
            @Param("name") String name);
    /**
     * 说明 兼职讲师学时结算
     */
    Integer teacherTotalCourseHour(Long teacherId);
    /**
     * Integer, not int, so a null result passes through without the BindingException a primitive
     * would raise.
     */
    Integer teacherNotSettledCourseHour(Long teacherId);
    /**
     * Returns the number of rows the statement affected for teacherId, which is 0 when nothing
     * matched.
     */
    int settleCourseHour(Long teacherId);
    /**
     * 说明 兼职讲师查询
     */
    List<OexTeacher> searchTeacher(@Param("orgNo") String orgNo, @Param("searchWord") String searchWord);
    /**
     * 说明 兼职讲师课程数
     */
    Integer getTeacherCourseCount(Long teacherId);
    /**
     * Online counterpart of getTeacherCourseCount; the classroom count below is a separate
     * statement, and both return nullable Integer.
     */
    Integer getTeacherOnlineCourseCount(Long teacherId);
    Integer getTeacherClassCourseCount(Long teacherId);
    /**
     * 说明 兼职讲师教学记录
     */
    List<TeacherTrainTeachRecordVO> teachRecord(
            @Param("teacherId") Long teacherId);
    /**
     * 说明 兼职讲师线上课程
     */
    List<OexOnlineTrain> getTeacherOnlineTrain(@Param("teacherId") Long teacherId);

    /**
     * Same OexCommonSimpleInfo shape that OexStudentMapper.getStuGroupIdByUserId returns, here for
     * a teacher found by userId.
     */
    OexCommonSimpleInfo getTeacherSimpleInfoByUserId(@Param("userId") String userId);

    /**
     * Both levelId and orgNo are bound by name, so either can reach the statement as null.
     */
    List<OexTeacherSimpleInfo> getOexTeacherSimpleInfoByLevelId(@Param("levelId")Long levelId, @Param("orgNo") String orgNo);

    /**
     * 说明 讲师相关课程
     */
    List<OexOnlineTrain> selectOnlineTrainList(@Param("teacherId") Long teacherId);

}
