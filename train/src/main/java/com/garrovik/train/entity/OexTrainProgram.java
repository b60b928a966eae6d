/*
 * Maps one row of oex_train_program, an offline training with its schedule, sign-in window,
 * location, QR codes and state. Several numeric values are stored as Strings (courseHour,
 * courseIntegral, credit, score, longitude, latitude), so any arithmetic or distance check must
 * parse them first, while signRange is an Integer. trainType holds a type id as a String although
 * OexTrainType.id is a Long, and supervisorId is a Long of the same type as OexSupervisor.id. The
 * training and sign-in periods are four independent Date columns, each serialized as yyyy-MM-dd
 * HH:mm:ss in GMT+8, and nothing here enforces their order. OexTrainStudent, OexTrainStudy and
 * OexTrainTeacher refer back through trainId, and deletedId is an Integer here.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 培训计划（线下课程）
 * </p>
 *
 */
@Data
@TableName("oex_train_program")
public class OexTrainProgram implements Serializable {

	/**
	 * Fixed serial version; changing it breaks deserialization of copies written before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 培训名称
	 */
	@TableField("title")
	private String title;
	/**
	 * 培训类型id
	 */
	@TableField("train_type")
	private String trainType;
	/**
	 * 培训开始时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("start_train_time")
	private Date startTrainTime;
	/**
	 * 培训结束时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("end_train_time")
	private Date endTrainTime;
	/**
	 * 培训模式
	 */
	@TableField("train_model")
	private String trainModel;
	/**
	 * 培训地址
	 */
	@TableField("train_address")
	private String trainAddress;
	/**
	 * 课程学时
	 */
	@TableField("course_hour")
	private String courseHour;
	/**
	 * 课程学分
	 */
	@TableField("course_integral")
	private String courseIntegral;
	/**
	 * 学时
	 */
	@TableField("credit")
	private String credit;
	/**
	 * 培训概述
	 */
	@TableField("train_compend")
	private String trainCompend;
	/**
	 * 开始签到时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("start_signin_time")
	private Date startSigninTime;
	/**
	 * 结束签到时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("end_signin_time")
	private Date endSigninTime;
	/**
	 * 海报
	 */
	@TableField("poster")
	private String poster;
	/**
	 * 海报类型 0默认海报 1自定义海报
	 */
	@TableField("poster_type")
	private Integer posterType;
	/**
	 * 海报宣导语
	 */
	@TableField("slogan")
	private String slogan;
	/**
	 * 描述
	 */
	@TableField("description")
	private String description;
	/**
	 * 创建人
	 */
	@TableField("create_by")
	private String createBy;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
	/**
	 * 是否发布 0未发布 1已发布
	 */
	@TableField("publish_state")
	private Integer publishState;
	/**
	 * 培训状态 0待修改 1未开始 2进行中 3已结束
	 */
	@TableField("train_state")
	private Integer trainState;
	/**
	 * 培训步骤
	 */
	@TableField("step")
	private Integer step;
	/**
	 * 培训详细地址
	 */
	@TableField("train_address_detail")
	private String trainAddressDetail;
	/**
	 * 经度
	 */
	@TableField("longitude")
	private String longitude;
	/**
	 * 纬度
	 */
	@TableField("latitude")
	private String latitude;
	/**
	 * 签到范围
	 */
	@TableField("sign_range")
	private Integer signRange;
	/**
	 * 培训机构
	 */
	@TableField("org_no")
	private String orgNo;
	/**
	 * 培训负责人（班主任）id
	 */
	@TableField("supervisor_id")
	private Long supervisorId;
	/**
	 * 课程评分
	 */
	@TableField("score")
	private String score;
	/**
	 * 签到二维码
	 */
	@TableField("train_orcode")
	private String trainOrcode;
	/**
	 * 签退二维码
	 */
	@TableField("sign_out_train_orcode")
	private String signOutTrainOrcode;
	/**
	 * 删除标记 0未删除
	 */
	@TableField("deleted_id")
	private Integer deletedId;
}
