/*
 * Holds the business fields of a payment callback after its data string has been decrypted.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 支付回调(解密后的业务报文)
 */
@Data
public class OnlinePaymentCallbackReq {

	private static final long serialVersionUID = 1L;

	/**
	 *  第三方订单号(即本系统订单号)
	 */
	private String thirdOrderNo;
	/**
	 *  支付方式
	 */
	private String payMode;
	/**
	 *  交易记录id
	 */
	private String payNo;

}
