/*
 * Extends MyBatis-Plus IService for OexOnlineRefund records and adds a refund request entry point
 * plus a refund callback that returns a String.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garrovik.train.dto.req.OnlinePaymentBaseReq;
import com.garrovik.train.dto.req.OnlinePaymentRefundReq;
import com.garrovik.train.entity.OexOnlineRefund;

public interface OexOnlineRefundService extends IService<OexOnlineRefund> {

    void addRefund(OnlinePaymentRefundReq refundReq);

    String refundCallback(OnlinePaymentBaseReq req);

}
