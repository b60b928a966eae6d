/*
 * Lombok data holder for an online payment refund request: the order and payment record to refund,
 * the reason, the original and refund amounts, and the address to notify.
 */
package com.garrovik.train.dto.req;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OnlinePaymentRefundReq {

	private static final long serialVersionUID = 1L;

	private  String  orderId ;
	/**
	 *  交易记录id
	 */
	private Long  payNo ;

	/**
	 *  第三方退款单号
	 */
	private  String thirdRefundNo ;
	/**
	 *  退款理由
	 */
	private String  reason ;

	/**
	 *  订单金额
	 */
	private BigDecimal  originMoney  ;

	/**
	 *  退款金额
	 */
	private BigDecimal  money  ;

	/**
	 *  通知地址
	 */
	private String notifyUrl ;

}
