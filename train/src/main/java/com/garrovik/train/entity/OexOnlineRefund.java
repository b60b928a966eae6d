/*
 * Maps a row of oex_online_refund onto a Lombok data object for one refund. It holds the order
 * number and payment transaction id it refers back to, the platform's refund number, a BigDecimal
 * amount, an Integer refund status, refund and creation times and a string deletion marker. It
 * keeps no update time. BigDecimal equals also compares scale, so 1.0 and 1.00 are unequal;
 * compare amounts with compareTo.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 线上培训退款记录
 * </p>
 *
 */
@Data
@TableName("oex_online_refund")
public class OexOnlineRefund implements Serializable {

	/**
	 * Fixed serialization version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键(数据库自增)
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 订单号
	 */
	@TableField("order_id")
	private String orderId;
	/**
	 * 交易记录id(支付平台)
	 */
	@TableField("pay_id")
	private String payId;
	/**
	 * 退款单号(支付平台)
	 */
	@TableField("transaction_id")
	private String transactionId;
	/**
	 * 退款金额
	 */
	@TableField("amount")
	private BigDecimal amount;
	/**
	 * 退款状态(0已申请/1已退款)
	 */
	@TableField("refund_status")
	private Integer refundStatus;
	/**
	 * 退款时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("refund_time")
	private Date refundTime;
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

}
