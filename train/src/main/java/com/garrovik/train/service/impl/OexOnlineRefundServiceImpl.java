/*
 * Sends refunds for paid course orders and records their outcome when the gateway's encrypted
 * refund notification arrives. addRefund looks up the payment by order id, sends its pay id with a
 * new refund number and notify URL to the payment service, then saves a refund record with status
 * 0 keyed by the refund number the gateway returns. refundCallback finds that record by the same
 * number, sets the payment's status to 3 and the refund's status to 1.
 */
package com.garrovik.train.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.exception.BaseException;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.dto.req.OnlinePaymentBaseReq;
import com.garrovik.train.dto.req.OnlinePaymentBaseResp;
import com.garrovik.train.dto.req.OnlinePaymentRefundCallbackReq;
import com.garrovik.train.dto.req.OnlinePaymentRefundReq;
import com.garrovik.train.entity.OexOnlinePayment;
import com.garrovik.train.entity.OexOnlineRefund;
import com.garrovik.train.mapper.OexOnlineRefundMapper;
import com.garrovik.train.service.OexOnlinePaymentService;
import com.garrovik.train.service.OexOnlineRefundService;
import com.garrovik.train.service.OexPaymentService;
import com.garrovik.train.utils.AESUtils;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OexOnlineRefundServiceImpl extends ServiceImpl<OexOnlineRefundMapper, OexOnlineRefund> implements OexOnlineRefundService {

    private static final Logger log = LoggerFactory.getLogger(OexOnlineRefundServiceImpl.class);

    @Autowired
    private OexOnlinePaymentService oexOnlinePaymentService;
    @Autowired
    private OexPaymentService oexPaymentService;
    @Autowired
    private ConfigService configService;

    private static final String  REFUND_CALLBACK_PATH = "/onlineTrain/payment/refundCallback";

    /**
     * 发送退款
     * @param refundReq
     */
    @Override
    public void addRefund(OnlinePaymentRefundReq refundReq) {

        OexOnlinePayment orderPayment = oexOnlinePaymentService.findByOrderId(refundReq.getOrderId());
        if(orderPayment == null) {
            throw new BaseException("找不到该订单");
        }
        // Long.valueOf needs the stored pay id to be numeric; a non-numeric value throws
        // NumberFormatException before any gateway call.
        refundReq.setPayNo(Long.valueOf(orderPayment.getPayId()));
        // A fresh 32-character refund number is made per call; it is sent to the gateway but not
        // stored in the refund record.
        refundReq.setThirdRefundNo(UUID.randomUUID().toString().replaceAll("-", ""));
        refundReq.setNotifyUrl(configService.getString("train.config.domain") + REFUND_CALLBACK_PATH);

        log.info("退款操作入参："+ JSON.toJSONString(refundReq));
        OnlinePaymentBaseResp resp = null;
        try {
            // Any exception from the gateway call becomes a BaseException, so no refund record is
            // saved for a failed request.
            resp = oexPaymentService.refund(refundReq);
            log.info("退款操作出参："+ JSONObject.toJSONString(resp));
        } catch (Exception e) {
            throw new BaseException("退款操作失败");
        }

        OexOnlineRefund refund = this.getOexOnlineRefundReq(refundReq);
        // The gateway's refundNo becomes the transaction id that getOneByRefundNo matches when the
        // refund callback arrives.
        refund.setTransactionId(resp.getData().get("refundNo").toString());
        refund.setOrderId(orderPayment.getOrderId());
        this.save(refund);

    }

    /**
     * 退款回调
     * @param req
     * @return
     */
    @Override
    public String refundCallback(OnlinePaymentBaseReq req) {

        String data = null;
        try {
            data = AESUtils.decrypt(req.getData(),
                    configService.getString("train.config.order.payment.key"));
        } catch (Exception e) {
            log.error("data解密失败，请检查密钥");
            return "fail";
        }
        log.info("退款回调参数：" + data);
        OnlinePaymentRefundCallbackReq callbackReq = JSONObject.parseObject(data, OnlinePaymentRefundCallbackReq.class);
        log.info("退款回调格式化参数：" + JSON.toJSONString(callbackReq));
        // Without a refund number no record can be matched, so the callback is rejected.
        if(StringUtils.isEmpty(callbackReq.getRefundNo())) {
            log.error("RefundNo为null 退款回调失败");
            return "fail";
        }
        OexOnlineRefund refund = this.getOneByRefundNo(callbackReq.getRefundNo());
        // The payment is looked up only when the refund record exists; if either lookup finds
        // nothing the answer is fail.
        OexOnlinePayment orderPayMent = refund == null ? null : oexOnlinePaymentService.findByOrderId(refund.getOrderId());
        if(null == refund || orderPayMent == null) {
            return "fail";
        }
        // The payment is marked 3 and saved before the refund status check, so a repeated callback
        // still rewrites the payment's update time while leaving the refund record unchanged.
        orderPayMent.setPayStatus(3);
        orderPayMent.setUpdateTime(new Date());
        oexOnlinePaymentService.updateById(orderPayMent);
        if(refund.getRefundStatus() == 1) {
            return "success";
        }
        // Refund time was set at creation and is overwritten here with the confirmation time.
        refund.setRefundStatus(1);
        refund.setRefundTime(new Date());
        this.updateById(refund);
        return "success";
    }

    /**
     * Status 0 marks the refund as sent but unconfirmed until refundCallback sets 1.
     */
    private OexOnlineRefund getOexOnlineRefundReq(OnlinePaymentRefundReq refundReq) {
        OexOnlineRefund refund = new OexOnlineRefund();
        refund.setCreateTime(new Date());
        refund.setAmount(refundReq.getMoney());
        refund.setPayId(refundReq.getPayNo().toString());
        refund.setRefundStatus(0);
        refund.setRefundTime(new Date());
        return refund;
    }

    private OexOnlineRefund getOneByRefundNo(String refundNo) {

        QueryWrapper<OexOnlineRefund> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("transaction_id",refundNo);
        queryWrapper.eq("deleted_id",0);
        OexOnlineRefund oexOnlineRefund =baseMapper.selectOne(queryWrapper);
        return oexOnlineRefund;
    }
}
