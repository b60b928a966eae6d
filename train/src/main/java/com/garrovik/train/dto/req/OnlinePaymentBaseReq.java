package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 支付平台报文(请求与回调共用): data 为AES加密后的业务报文
 */
@Data
public class OnlinePaymentBaseReq {

	private static final long serialVersionUID = 1L;

	/**
	 *  应用id
	 */
	private String appId;
	/**
	 *  加密后的业务报文
	 */
	private String data;
	/**
	 *  签名: MD5(appId + data + key) 大写
	 */
	private String sign;

}
