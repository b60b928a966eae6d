/*
 * Exposes the online training payment endpoints. Pay URL, pay status and the pay callback go to
 * the payment service, while refund requests and the refund callback go to the refund service.
 * Hutool Assert checks throw before the service is reached. The callbacks return plain String
 * bodies instead of Result.
 */
package com.garrovik.train.controller;

import cn.hutool.core.lang.Assert;

import com.entity.response.Result;
import com.garrovik.train.dto.req.OnlinePaymentBaseReq;
import com.garrovik.train.dto.req.OnlinePaymentRefundReq;
import com.garrovik.train.dto.req.OnlineTrainPaymentReq;
import com.garrovik.train.service.OexOnlinePaymentService;
import com.garrovik.train.service.OexOnlineRefundService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/onlineTrain/payment")
public class OexOnlinePaymentController {

    @Autowired
    private OexOnlinePaymentService oexOnlinePaymentService;
    @Autowired
    private OexOnlineRefundService oexOnlineRefundService;

    /**
     * 获取支付链接
     * @param param
     * @return
     */
    @PostMapping("/getPayUrl")
    public Result add(@RequestBody OnlineTrainPaymentReq param) {
        // The checks run in order, and the first that fails throws IllegalArgumentException with
        // its message. The amount's value is not range-checked here.
        Assert.notBlank(param.getUserId(), "用户id不能为空");
        Assert.notNull(param.getTrainId(), "课程id不能为空");
        Assert.notNull(param.getAmount(), "支付金额不能为空");
        String payUrl = oexOnlinePaymentService.getPayUrl(param);
        return Result.newSuccess(payUrl);
    }

    /**
     * 支付的回调
     * @param req
     * @return
     */
    @PostMapping("/payCallback")
    public String payCallback(@RequestBody OnlinePaymentBaseReq req) throws Exception {
        // The service's String becomes the raw response body, and any exception propagates.
        return oexOnlinePaymentService.payCallback(req);
    }

    /**
     * 申请退款
     * @param req
     * @return
     */
    @PostMapping("/refund")
    public Result refund(@RequestBody OnlinePaymentRefundReq req) {
        // Only the order id is checked. The other refund fields reach addRefund unchecked.
        Assert.notBlank(req.getOrderId(), "订单号不能为空");

        oexOnlineRefundService.addRefund(req);

        return Result.newSuccess();
    }

    /**
     * 退款回调
     * @param req
     * @return
     */
    @PostMapping("/refundCallback")
    public String refundCallback(@RequestBody OnlinePaymentBaseReq req) {
        return oexOnlineRefundService.refundCallback(req);
    }

    /**
     * 获取支付状态
     * @param param
     * @return
     */
    @PostMapping("/getPayStatus")
    public Result getPayStatus(@RequestBody OnlineTrainPaymentReq param) {
        // Unlike getPayUrl, no field checks run before the status lookup.
        return Result.newSuccess(oexOnlinePaymentService.getPayStatus(param));
    }

}
