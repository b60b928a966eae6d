package com.garrovik.train.dto.req;

import java.util.Map;

import lombok.Data;

/**
 * 支付平台同步响应: data 为未加密的JSON对象
 */
@Data
public class OnlinePaymentBaseResp {

	private static final long serialVersionUID = 1L;

	/**
	 *  返回码, 10000 为成功
	 */
	private String code;
	/**
	 *  返回信息
	 */
	private String msg;
	/**
	 *  返回数据
	 */
	private Map<String, Object> data;

}
