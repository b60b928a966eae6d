package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 培训详情DTO
 */

@Data
public class TrainDetailDTO {

	/**
	 * id
	 */
	private Long id;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 培训类型中文
	 */
	private String trainTypeName;

	/**
	 * 培训类型id
	 */
	private String trainTypeId;

	/**
	 * 开始培训时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date startTrainTime;

	/**
	 * 结束培训时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date endTrainTime;

	/**
	 * 培训模式
	 */
	private String trainModel;

	/**
	 * 培训地址
	 */
	private String trainAddress;

	/**
	 * 课程学时
	 */
	private String courseHour;

	/**
	 * 课程学分
	 */
	private String courseIntegral;

	/**
	 * 学时
	 */
	private String credit;

	/**
	 * 培训概述
	 */
	private String trainCompend;

	/**
	 * 开始报名时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date startSigninTime;

	/**
	 * 结束报名时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date endSigninTime;

	/**
	 * 海报
	 */
	private String poster;

	/**
	 * slogan
	 */
	private String slogan;

	/**
	 * 创建人
	 */
	private String createBy;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 是否发布 0未发布 1已发布
	 */
	private Integer publishState;

	/**
	 * 海报类型 0默认海报 1自定义海报
	 */
	private Integer posterType;

	/**
	 * 培训步骤 (0.未开始
	 * 1. 报名中
	 * 2. 初审中
	 * 3. 复审中
	 * 4. 培训未开始
	 * 5. 培训中
	 * 6. 培训结束）
	 */
	private Integer step;

	/**
	 * 培训老师
	 */
	private List<TrainTeacher> teacherList;

	/**
	 * 培训详细地址
	 */
	private String trainAddressDetail;

	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * 纬度
	 */
	private String latitude;

	/**
	 * 签到范围
	 */
	private Integer signRange;

	/**
	 * 培训主管ID
	 */
	private Long supervisorId;

	/**
	 * 培训机构
	 */
	private String orgNo;

	/**
	 * 培训负责人
	 */
	private String supervisorName;

	/**
	 * 机构名称
	 */
	private String orgName;

}
