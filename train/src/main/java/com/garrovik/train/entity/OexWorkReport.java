/*
 * Maps one row of oex_work_report, a report with its type, status, submitter and approver. Copied
 * recipients appear in two forms: cc keeps them as one comma-separated String, so "u1,u2" yields
 * two ids, and OexReportCcMapping keeps one row per recipient under reportId. approverName, ccName
 * and oexWorkReportApproveList are not columns; the list holds OexWorkReportApprove rows linked by
 * reportId. submitTime and createTime serialize in GMT+8.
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
 * 工作报告
 * </p>
 *
 */
@Data
@TableName("oex_work_report")
public class OexWorkReport implements Serializable {

	/**
	 * Pinned serial version; the non-column list is still written by Java serialization with its
	 * OexWorkReportApprove elements.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 报告标题
	 */
	@TableField("title")
	private String title;

	/**
	 * 报告类型 1月报
	 */
	@TableField("type")
	private Integer type;

	/**
	 * 状态 0草稿/撤回 1已提交 3审批通过 4已拒绝
	 */
	@TableField("status")
	private Integer status;

	/**
	 * 提交时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("submit_time")
	private Date submitTime;

	/**
	 * 创建人
	 */
	@TableField("create_by")
	private String createBy;

	/**
	 * 创建人姓名
	 */
	@TableField("create_name")
	private String createName;

	/**
	 * 审批人
	 */
	@TableField("approver")
	private String approver;

	/**
	 * 抄送人，逗号分隔
	 */
	@TableField("cc")
	private String cc;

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
	 * 审批人姓名
	 */
	@TableField(exist = false)
	private String approverName;

	/**
	 * 抄送人姓名
	 */
	@TableField(exist = false)
	private String ccName;

	/**
	 * 审批记录
	 */
	@TableField(exist = false)
	private List<OexWorkReportApprove> oexWorkReportApproveList;

}
