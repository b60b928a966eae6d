/*
 * Maps a row of oex_online_payment onto a Lombok data object for one payment order of an online
 * training. It holds the order number, user id, training id, a BigDecimal amount, an Integer pay
 * status, pay type, pay time, the payment platform's transaction id, creator, creation and update
 * times and a string deletion marker. BigDecimal keeps amounts exact in decimal, while
 * OexOnlineTrain holds its price as a Double, so copying a price in needs a conversion such as
 * BigDecimal.valueOf. Refund rows in OexOnlineRefund carry the same orderId and payId.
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
 * 线上培训支付订单
 * </p>
 *
 */
@Data
@TableName("oex_online_payment")
public class OexOnlinePayment implements Serializable {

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
	 * 订单号(第三方订单号)
	 */
	@TableField("order_id")
	private String orderId;
	/**
	 * 用户id
	 */
	@TableField("user_id")
	private String userId;
	/**
	 * 线上培训id
	 */
	@TableField("train_id")
	private Long trainId;
	/**
	 * 支付金额
	 */
	@TableField("amount")
	private BigDecimal amount;
	/**
	 * 支付状态(0未支付/1已支付/3已退款)
	 */
	@TableField("pay_status")
	private Integer payStatus;
	/**
	 * 支付方式
	 */
	@TableField("pay_type")
	private String payType;
	/**
	 * 支付时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("pay_time")
	private Date payTime;
	/**
	 * 交易记录id(支付平台)
	 */
	@TableField("pay_id")
	private String payId;
	/**
	 * 创建人
	 */
	@TableField("creator")
	private String creator;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
	/**
	 * 更新时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("update_time")
	private Date updateTime;
	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

}
