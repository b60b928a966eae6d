/*
 * Sends pay and refund requests to an external payment gateway over HTTP. A caller's DTO goes
 * through getReqBody, which serializes it to JSON, AES-encrypts it and signs it, and then through
 * doTransaction, which posts it to the configured base URL plus PAY_PATH or REFUND_PATH and parses
 * the JSON reply. Outside the "prod" profile, amounts on the caller's object are overwritten with
 * TEST_AMOUNT before the request is built. Failures surface as BaseException.
 */
package com.garrovik.train.service;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.exception.BaseException;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.dto.req.OnlinePaymentBaseReq;
import com.garrovik.train.dto.req.OnlinePaymentBaseResp;
import com.garrovik.train.dto.req.OnlinePaymentRefundReq;
import com.garrovik.train.dto.req.OnlinePaymentUrlResp;
import com.garrovik.train.dto.train.OrderPayDTO;
import com.garrovik.train.utils.AESUtils;
import com.garrovik.train.utils.MD5Util;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OexPaymentService {

    private static final Logger log = LoggerFactory.getLogger(OexPaymentService.class);

    @Autowired
    private ConfigService configService;

    /**
     * Defaults to "prod" when the property is absent, so real amounts are sent unless another
     * profile is set. A value such as "prod,extra" does not equal PROD_ENV, so it gets the test
     * amount.
     */
    @Value("${spring.profiles.active:prod}")
    private String active;

    private static final String PROD_ENV = "prod";

    private final static String PAY_PATH = "/api/open/cashier";

    private final static String REFUND_PATH = "/api/open/refund";

    private static final String SUCCESS_CODE = "10000";
    private static final String SUCCESS_MSG = "success";

    private static final BigDecimal TEST_AMOUNT = new BigDecimal("0.01");

    /**
     * Takes an already built and encrypted body and posts its JSON to the payment URL read from
     * ConfigService plus path. An empty reply raises BaseException. Any exception, including that
     * one, is logged and rethrown as a new BaseException carrying only the message text.
     */
    public OnlinePaymentBaseResp doTransaction(OnlinePaymentBaseReq req, String path) {
        String str = JSONObject.toJSONString(req);
        log.info("[代收支付][请求报文]  {}", str);
        try {
            str = JSONObject.toJSONString(req);
            log.info("[代收支付][加密后请求报文]  {}", str);
            // 发送请求
            String result = HttpUtil.post(configService.getString("train.config.order.payment.url") + path, JSONObject.toJSONString(req));
            if (StringUtils.isEmpty(result)) {
                throw new BaseException("支付异常");
            }
            log.info("[代收支付][响应报文] {}", result);
            OnlinePaymentBaseResp resp = JSONObject.parseObject(result, OnlinePaymentBaseResp.class);

            return resp;
        } catch (BaseException e) {
            log.error("[代收支付][异常]", e);
            throw new BaseException(e.getMessage());
        } catch (Exception e) {
            log.error("[代收支付][异常]", e);
            throw new BaseException(e.getMessage());
        }
    }

    /**
     * The sign must be computed last because it covers the appId and the encrypted data. It is the
     * MD5 of appId, then the encrypted data, then the key, concatenated. An encryption failure
     * becomes BaseException.
     */
    private OnlinePaymentBaseReq getReqBody(Object data) {
        OnlinePaymentBaseReq req = new OnlinePaymentBaseReq();

        req.setData(JSONObject.toJSONString(data));

        String encryptStr = null;
        try {
            encryptStr = AESUtils.encrypt(req.getData(), configService.getString("train.config.order.payment.key"));
        } catch (Exception e) {
            log.error("[代收支付][加密异常]", e);
            throw new BaseException("支付异常");
        }
        req.setData(encryptStr);

        req.setAppId(configService.getString("train.config.order.payment.appId"));
        req.setSign(MD5Util.enc(req.getAppId() + req.getData() + configService.getString("train.config.order.payment.key")));

        return req;
    }

    public String getPayUrl(OrderPayDTO urlReq) {

        // The caller's DTO is changed in place. For example, under profile "test" a money of
        // "199.00" becomes "0.01" before encryption, and the caller sees "0.01" afterwards.
        urlReq.setMoney(PROD_ENV.equals(active) ? urlReq.getMoney() : TEST_AMOUNT.toString());

        OnlinePaymentBaseReq reqBody = getReqBody(urlReq);

        OnlinePaymentBaseResp baseResp = doTransaction(reqBody, PAY_PATH);
        // Only code "10000" counts as success. The data field is re-serialized and parsed into
        // OnlinePaymentUrlResp to read the pay URL.
        if (!SUCCESS_CODE.equals(baseResp.getCode())) {
            throw new BaseException("支付异常:" + baseResp.getMsg());
        }

        OnlinePaymentUrlResp resp = JSONObject.parseObject(JSONObject.toJSONString(baseResp.getData()), OnlinePaymentUrlResp.class);
        return resp.getPayUrl();
    }

    /**
     * Replaces both money and originMoney outside prod. Unlike getPayUrl, the response code is not
     * checked here, so the caller gets the raw response and must inspect it.
     */
    public OnlinePaymentBaseResp refund(OnlinePaymentRefundReq refundReq) throws Exception {

        refundReq.setMoney(PROD_ENV.equals(active) ? refundReq.getMoney() : TEST_AMOUNT);
        refundReq.setOriginMoney(PROD_ENV.equals(active) ? refundReq.getOriginMoney() : TEST_AMOUNT);

        OnlinePaymentBaseReq req = getReqBody(refundReq);

        OnlinePaymentBaseResp baseResp = doTransaction(req, REFUND_PATH);

        return baseResp;
    }
}
