package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.BrokerMarkServiceInfo;
import com.garrovik.train.dto.oexClass.ApplyClockinDTO;
import com.garrovik.train.dto.oexClass.ApplyClockinReq;
import com.garrovik.train.dto.oexClass.TrainSignInfo;
import com.garrovik.train.dto.req.SignInApprovalReq;
import com.garrovik.train.dto.req.SignListReq;
import com.garrovik.train.dto.train.SignListDTO;
import com.garrovik.train.dto.train.StudySignInfoDTO;
import com.garrovik.train.entity.OexTrainStudy;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训-学习过程
 *
 */
public interface OexTrainStudyMapper extends BaseMapper<OexTrainStudy> {

	/**
	 * 获取学习过程列表
	 * @param params
	 * @return
	 */
	Page<OexTrainStudy> getStudyList(@Param("page") Page page, @Param("params") OexTrainStudy params);

	/**
	 * 根据参数获得签到列表
	 * @param req 参数
	 * @return 签到列表
	 */
	List<SignListDTO> getSignList(@Param("param") SignListReq req);

	/**
	 * 根据培训班id获得签到人数
	 * @param trainId 培训班id
	 * @return 签到人数
	 */
	Integer getSignNumByTrainId(@Param("trainId") Long trainId);

	/**
	 * 根据培训班id获得参训人数
	 * @param trainId 培训班id
	 * @return 参训人数
	 */
	Integer getStudentNumByTrainId(@Param("trainId") Long trainId);

	/**
	 * 根据学生编号获得班级栏目
	 * @param studentNum 学生编号
	 * @return 班级栏目
	 */
	Integer getTrainCountBystudentNumber(@Param("studentNumber") String studentNum);

	/**
	 * 根据培训班id获得网签地址list
	 * @param trainId 培训班id
	 * @return 网签地址list
	 */
	StudySignInfoDTO getSignInfoByTrainId(@Param("trainId") Long trainId);

	/**
	 * 查询学员是否已签到
	 * @param trainId 培训班id
	 * @param studentNum 学生编号
	 * @return 在线签到信息
	 */
	StudySignInfoDTO getIsSignByTrainId(@Param("trainId") Long trainId, @Param("studentNumber") String studentNum);

	/**
	 * 根据用户id获得经纪人和启收培栏目
	 * @param list id列表
	 * @return 经纪人 启收培栏目
	 */
	List<BrokerMarkServiceInfo> getBrokerMarkServiceInfo(@Param("list") List<String> list);

	/**
	 * 根据培训班审批id和状态审批
	 * @param req 请求实体
	 * @return 修改成功的行数
	 */
	int updateSignInApplication(@Param("param") SignInApprovalReq req);

	/**
	 * 补签卡审批列表
	 * @param req 请求实体
	 * @return 审批列表
	 */
	List<ApplyClockinDTO> getApplyClockinList(@Param("param") ApplyClockinReq req);

	/**
	 * 根据培训班id获得讲师姓名
	 * @param trainId 培训班id
	 * @return 讲师姓名
	 */
	String getTeacherNameByTrainId(@Param("trainId") Long trainId);

	/**
	 * 根据培训班id获得学员签到信息
	 * @param trainId 培训班id
	 * @return 签到信息
	 */
	List<TrainSignInfo> getStuSignInfoByTrainId(@Param("trainId") Long trainId);
}
