/*
 * Single-field Lombok holder; @Data supplies the getter, setter, equals, hashCode and toString for
 * payUrl.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 构造支付链接返回
 */
@Data
public class OnlinePaymentUrlResp {

	private static final long serialVersionUID = 1L;

	/**
	 * 支付链接
	 */
	private String payUrl;


}
