/*
 * Extends MyBatis-Plus IService over OexOnlinePayment, so generic CRUD comes with it. It adds
 * methods for the pay URL, the payment callback, lookup by order id and pay status.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garrovik.train.dto.req.OnlinePaymentBaseReq;
import com.garrovik.train.dto.req.OnlineTrainPaymentReq;
import com.garrovik.train.entity.OexOnlinePayment;

public interface OexOnlinePaymentService extends IService<OexOnlinePayment> {

    String getPayUrl(OnlineTrainPaymentReq req);

    String payCallback(OnlinePaymentBaseReq req);

    OexOnlinePayment findByOrderId(String orderId);

    Integer getPayStatus(OnlineTrainPaymentReq req);

}
