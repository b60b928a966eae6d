/*
 * Maps oex_work_report_approve, one approval step on a work report linked by reportId, with the
 * approver in user, a status, a reply and the approval time. oexManageUser is not a column and is
 * filled only outside generated SQL. approveTime and createTime serialize as yyyy-MM-dd HH:mm:ss
 * in GMT+8.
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
 * 工作报告审批
 * </p>
 *
 */
@Data
@TableName("oex_work_report_approve")
public class OexWorkReportApprove implements Serializable {

	/**
	 * oexManageUser is not transient, so when it is non-null Java serialization writes it too, and
	 * writeObject fails with NotSerializableException unless OexManageUser is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 工作报告id
	 */
	@TableField("report_id")
	private Long reportId;

	/**
	 * 审批人
	 */
	@TableField("user")
	private String user;

	/**
	 * 审批状态 0待审批 1同意 2拒绝
	 */
	@TableField("status")
	private Integer status;

	/**
	 * 审批意见
	 */
	@TableField("reply")
	private String reply;

	/**
	 * 审批时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("approve_time")
	private Date approveTime;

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
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

	/**
	 * 审批人信息
	 */
	@TableField(exist = false)
	private OexManageUser oexManageUser;

}
