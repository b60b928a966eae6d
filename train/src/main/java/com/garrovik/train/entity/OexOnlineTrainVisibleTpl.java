/*
 * Maps one row of oex_online_train_visible_tpl, a visibility rule tied to an online training
 * through onlineTrainId. It has the same targeting columns as OexOnlineTrainChargeTpl (way,
 * tplType, userType, organization, affiliated organization and user group) but no price. The
 * database assigns id. Jackson writes createTime as yyyy-MM-dd HH:mm:ss in GMT+8.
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
 * 线上培训可见范围模板
 * </p>
 *
 */
@Data
@TableName("oex_online_train_visible_tpl")
public class OexOnlineTrainVisibleTpl implements Serializable {

	/**
	 * Fixed serial version, so adding a field does not invalidate copies serialized earlier;
	 * changing the value does.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键(数据库自增)
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 线上培训id
	 */
	@TableField("online_train_id")
	private Long onlineTrainId;
	/**
	 * 方式(0机构/1用户组)
	 */
	@TableField("way")
	private Integer way;
	/**
	 * 模板类型(0本机构/1其他机构)
	 */
	@TableField("tpl_type")
	private Integer tplType;
	/**
	 * 用户类型(2/3/4, 3为归属机构)
	 */
	@TableField("user_type")
	private Integer userType;
	/**
	 * 机构用户类型
	 */
	@TableField("user_org_str")
	private String userOrgStr;
	/**
	 * 机构号
	 */
	@TableField("org_no")
	private String orgNo;
	/**
	 * 机构名称
	 */
	@TableField("org_name")
	private String orgName;
	/**
	 * 归属机构id
	 */
	@TableField("markservice_id")
	private Long markserviceId;
	/**
	 * 归属机构名称
	 */
	@TableField("markservice_name")
	private String markserviceName;
	/**
	 * 用户组id
	 */
	@TableField("group_id")
	private Long groupId;
	/**
	 * 用户组名称
	 */
	@TableField("group_name")
	private String groupName;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

}
