/*
 * Lombok data holder for a third-party refund result: the third-party refund and order numbers,
 * the order and refund amounts, status, message, time and the local refund number.
 */
package com.garrovik.train.dto.req;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OnlinePaymentRefundCallbackReq {

	private static final long serialVersionUID = 1L;

	/**
	 *  返回第三方退款单号
	 */
	private  String thirdRefundNo ;
	/**
	 *  返回第三方订单号(交易编号)
	 */
	private String thirdOrderNo ;

	private BigDecimal  money  ;

	private BigDecimal  refundMoney ;

	/**
	 * refundStatus is a primitive int, so it reads 0 when the caller never sets it.
	 */
	private  int  refundStatus ;

	private String  refundMsg ;


	/**
	 *  返回第三方退款时间
	 */
	private String refundTime ;

	/**
	 * 退款单号
	 */
	private String   refundNo  ;

}
