/*
 * Maps oex_report_cc_mapping, one row per copied recipient of a work report. reportId is a Long
 * matching OexWorkReport.id, while ccId is a String.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 工作报告抄送关联
 * </p>
 *
 */
@Data
@TableName("oex_report_cc_mapping")
public class OexReportCcMapping implements Serializable {

	/**
	 * Pinned serial version; changing it breaks deserialization of older copies.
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
	 * 抄送人id
	 */
	@TableField("cc_id")
	private String ccId;

	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

}
