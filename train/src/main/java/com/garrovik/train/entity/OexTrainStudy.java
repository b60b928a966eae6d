/*
 * Maps oex_train_study, one attendance row that holds both the sign-in and the sign-out of a
 * student for a training, each with its own longitude, latitude, address and time. Coordinates are
 * Strings. studentName and phone sit on the row alongside studentNumber. The time columns are
 * spelled singin_time and singout_time and the fields follow that spelling, so renaming a field
 * requires leaving the @TableField value unchanged.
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
 * 培训签到记录
 * </p>
 *
 */
@Data
@TableName("oex_train_study")
public class OexTrainStudy implements Serializable {

	/**
	 * Fixed serial version; changing it makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 培训课程id
	 */
	@TableField("train_id")
	private Long trainId;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 学员姓名
	 */
	@TableField("student_name")
	private String studentName;

	/**
	 * 手机号
	 */
	@TableField("phone")
	private String phone;

	/**
	 * 签到经度
	 */
	@TableField("longitude")
	private String longitude;

	/**
	 * 签到纬度
	 */
	@TableField("latitude")
	private String latitude;

	/**
	 * 签到地点
	 */
	@TableField("sign_address_detail")
	private String signAddressDetail;

	/**
	 * 签到时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("singin_time")
	private Date singinTime;

	/**
	 * 签退经度
	 */
	@TableField("signout_longitude")
	private String signoutLongitude;

	/**
	 * 签退纬度
	 */
	@TableField("signout_latitude")
	private String signoutLatitude;

	/**
	 * 签退地点
	 */
	@TableField("signout_address_detail")
	private String signoutAddressDetail;

	/**
	 * 签退时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("singout_time")
	private Date singoutTime;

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

}
