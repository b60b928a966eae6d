/*
 * Records which teachers are followed. Lookups and cancellations are keyed either by student
 * number or by user id, and there is a follower count per teacher.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexFollowTeacher;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexFollowTeacherMapper extends BaseMapper<OexFollowTeacher> {

    /**
     * 删除关注的老师
     * @param teacherId
     * @param studentNumber
     */
    void cancelFollow(@Param("teacherId") Long teacherId, @Param("studentNumber") String studentNumber);

    /**
     * 统计关注的人数
     * @param teacherId
     * @return
     */
    Integer followCount(Long teacherId);

    /**
     * 查询关注的老师
     * @param studentNumber
     * @return
     */
    OexFollowTeacher findByStudentNumberAndTeacherId(@Param("teacherId") Long teacherId, @Param("studentNumber")String studentNumber);

    List<OexFollowTeacher> getByStudentNumber(@Param("studentNumber")String studentNumber);

    List<OexFollowTeacher> getByUserId(@Param("userId")String userId);

    /**
     * Despite its name, it pairs a teacher id with a user id rather than a student number,
     * mirroring findByStudentNumberAndTeacherId.
     */
    OexFollowTeacher findByStudentNumberAndUserId(@Param("teacherId") Long teacherId, @Param("userId")String userId);

    /**
     * User-id counterpart of cancelFollow, acting on the follow for that teacher and user.
     */
    void cancelTeacherFollow( @Param("teacherId") Long teacherId, @Param("userId")String userId);
}
