/*
 * Maps one row of oex_student and also carries listing data. Fields with a column name in
 * @TableField are read and written by MyBatis-Plus. The twelve fields marked exist = false are
 * left out of generated SQL and stay null unless something sets them after loading. groupId holds
 * group ids and groups holds OexStudentGroup rows, which refer to a student by studentNumber
 * rather than id. The field markServiceId maps to column markservice_id, so JSON shows
 * markServiceId while the online-training templates expose markserviceId.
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
import java.util.List;

/**
 * <p>
 * 学员
 * </p>
 *
 */
@Data
@TableName("oex_student")
public class OexStudent implements Serializable {

	/**
	 * Fields marked exist = false are not transient, so Java serialization still writes them,
	 * including the groups list. Changing this value breaks reading of earlier copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 学员姓名
	 */
	@TableField("name")
	private String name;

	/**
	 * 手机号
	 */
	@TableField("phone")
	private String phone;

	/**
	 * 用户id
	 */
	@TableField("user_id")
	private String userId;

	/**
	 * 机构号
	 */
	@TableField("org_no")
	private String orgNo;

	/**
	 * 上级机构号
	 */
	@TableField("parent_org_no")
	private String parentOrgNo;

	/**
	 * 工号
	 */
	@TableField("broker_code")
	private String brokerCode;

	/**
	 * 营服id
	 */
	@TableField("markservice_id")
	private Long markServiceId;

	/**
	 * 推荐人用户id
	 */
	@TableField("reference_id")
	private String referenceId;

	/**
	 * 推荐人姓名
	 */
	@TableField("reference_name")
	private String referenceName;

	/**
	 * 推荐人手机号
	 */
	@TableField("reference_mobile")
	private String referenceMobile;

	/**
	 * 头像
	 */
	@TableField("photo")
	private String photo;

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
	 * 删除标记（0未删除）
	 */
	@TableField("deleted_id")
	private String deletedId;

	/**
	 * 用户组id集合
	 */
	@TableField(exist = false)
	private List<Long> groupId;

	/**
	 * 用户组关联
	 */
	@TableField(exist = false)
	private List<OexStudentGroup> groups;

	/**
	 * 用户组名称
	 */
	@TableField(exist = false)
	private String userGroupName;

	/**
	 * 职级名称
	 */
	@TableField(exist = false)
	private String levelName;

	/**
	 * 营服名称
	 */
	@TableField(exist = false)
	private String markServiceName;

	/**
	 * 机构名称
	 */
	@TableField(exist = false)
	private String orgName;

	/**
	 * 学分
	 */
	@TableField(exist = false)
	private Integer credit;

	/**
	 * 线上学习课程数
	 */
	@TableField(exist = false)
	private Integer onlineStudyCount;

	/**
	 * 线上学习时长
	 */
	@TableField(exist = false)
	private String onlineStudyTime;

	/**
	 * 线上课程数
	 */
	@TableField(exist = false)
	private Integer onlineCount;

	/**
	 * 参加培训数
	 */
	@TableField(exist = false)
	private Integer trainCount;

	/**
	 * 合伙人培训数
	 */
	@TableField(exist = false)
	private Integer partnerCount;

}
