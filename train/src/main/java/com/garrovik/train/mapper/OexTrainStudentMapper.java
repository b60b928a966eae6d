package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.req.AtInfoReq;
import com.garrovik.train.dto.train.AtInfoDTO;
import com.garrovik.train.dto.train.CommentDTO;
import com.garrovik.train.dto.train.CommentListDTO;
import com.garrovik.train.dto.train.StudentInfo;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.dto.train.StudentServiceLeaderInfo;
import com.garrovik.train.dto.train.UnSignStudent;
import com.garrovik.train.entity.OexTrainStudent;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训学员
 */
public interface OexTrainStudentMapper extends BaseMapper<OexTrainStudent> {

	/**
	 * 根据培训id,批量删除学员
	 * @param list
	 * @return
	 */
	int deleteStudentByBatchTrainId(@Param("param") List<Long> list);

	/**
	 * 根据培训id,删除学员
	 * @param trainId
	 * @return
	 */
	int deleteStudentByTrainId(@Param("param") Long trainId);

	/**
	 * 批量添加学员
	 * @param list
	 * @return
	 */
	int addStudentBatch(@Param("param") List<OexTrainStudent> list);

	/**
	 * 获取学员列表
	 * @param trainId
	 * @return
	 */
	List<StudentListDTO> getStudentListByTrainId(@Param("trainId") Long trainId);


	/**
	 * 根据培训班id获得用户集合
	 * @param id 培训班id
	 * @return 用户编号集合
	 */
	List<String> getStudentUserIdByTrainId(@Param("trainId") Long id);

	/**
	 * 根据培训班id获得用户信息集合
	 * @param id 培训班id
	 * @return 客户服务经理
	 */
	List<StudentServiceLeaderInfo> getMarkerviceLeaderUserIdByTrainId(@Param("trainId") Long id);

	/**
	 * 根据培训班id获得未签到用户
	 * @param id 培训班id
	 * @return 未签到用户
	 */
	List<UnSignStudent> getUnSignByTrainId(@Param("trainId") Long id);

	/**
	 * 根据培训班id以及用户编号获得用户姓名
	 * @param id 培训班id
	 * @param stuNum 用户编号
	 * @return 用户姓名
	 */
	String getStudentByTrainIdAndStudentNum(@Param("trainId")Long id,@Param("stuNum") String stuNum);


	/**
	 * 根据课程id和学员编号查找学员id
	 * @param subId 课程id
	 * @param stuNum 学员编号
	 */
	String getStudentByClassIdAndStudentNum(@Param("classId")Long subId, @Param("stuNum")String stuNum);

	/**
	 * 根据trainId查询学生列表(新接口，用于师生互动刷新学员列表)
	 * @return 学生列表
	 */
	List<OexTrainStudent> getOexTrainStudentByTrainId(Long trainId);

	/**
	 * 根据用户id获得学生头像
	 * @param userId 用户id
	 * @return 学生头像
	 */
	StudentInfo getStudentByUserId(@Param("userId") String userId);

	/**
	 * 添加评论
	 * @param commentDTO
	 */
	int addComment(@Param("param") CommentDTO commentDTO);

	/**
	 * 根据replyId和userId查找对应的评论id
	 * @param replyId 被回复的id
	 * @param userId 用户id
	 * @return 评论id
	 */
	Long getCommentByReplyIdAndUserId(@Param("id") Long replyId, @Param("userId") String userId);

	/**
	 * 查询用户和培训班id查询出评论列表
	 * @return 评论列表
	 */
	List<CommentListDTO> getCommentListByStuAndTrain(@Param("classId") Long classId, @Param("stuNum") String stuNum);

	/**
	 * 获得回复的子评论
	 * @param replyId 评论id
	 * @return 回复的子评论
	 */
	List<CommentListDTO> getCommentChildsListByReplyId(@Param("replyId") Long replyId);

	/**
	 * 根据培训班id和姓名模糊查询获得
	 * @param req 查询参数
	 * @return 用户信息
	 */
	List<AtInfoDTO> getStuOrSurByOrgNoAndName(@Param("param") AtInfoReq req);

	/**
	 * 修改是否达到标准
	 * @param trainId 课程id
	 * @param studentNum 用户编号
	 * @param isPass 是否通过 1通过
	 */
	void updatePassStatus(@Param("trainId") Long trainId, @Param("studentNumber")String studentNum, @Param("isPass")Integer isPass);

    /**
     * Despite "CourseId" in the method name, the id reaches the SQL as "trainId", alongside
     * "studentNumber". It returns a single row, so no match gives null and several matches make
     * MyBatis throw.
     */
    OexTrainStudent getOexTrainStudentByCourseIdAndStudentNumber(@Param("trainId") Long id, @Param("studentNumber")String studentNum);

	/**
	 * 根据培训班id获得学生人数
	 * @param trainId 培训班id
	 * @return 学生人数
	 */
	int getStudentCountByTrainId(@Param("trainId") Long trainId);

	/**
	 * 根据培训班id和学生id批量删除
	 * @param list 培训班id
	 * @param studentNum 学生id
	 * @return
	 */
	int deleteByBatchTrainIdAndStudent(@Param("list") List<Long> list,@Param("stuNum") String studentNum );

	/**
	 * 修改申请数据
	 * @param trainId 班级id
	 * @param applyData 报名数据
	 * @param studentNum  学生编号
	 * @return
	 */
	int updateApplyDataByTrainIdAndStudentNum(@Param("trainId")Long trainId, @Param("reason")String applyData, @Param("studentNum")String studentNum);
}
