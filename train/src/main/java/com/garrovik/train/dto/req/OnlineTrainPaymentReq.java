package com.garrovik.train.dto.req;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 购买线上课程(获取支付链接/查询支付状态)。属性名与类型须与 OexOnlinePayment 一致(BeanUtils.copyProperties)。
 */
@Data
public class OnlineTrainPaymentReq {

	private static final long serialVersionUID = 1L;

	/**
	 *  用户id
	 */
	private String userId;
	/**
	 *  线上培训id
	 */
	private Long trainId;
	/**
	 *  支付金额
	 */
	private BigDecimal amount;
	/**
	 *  客户端类型(ios 时支付完成页走 app 跳转)
	 */
	private String clientType;

}
