/*
 * Creates pending course payment records, asks the payment service for a checkout URL, and settles
 * records when the gateway's encrypted notification arrives. getPayUrl checks the course and any
 * earlier payment, then inserts a record whose random order id becomes the third-party order
 * number. payCallback later finds that record by the same order id and sets pay status 1. The
 * refund service reuses findByOrderId, and getPayStatus reports whether a paid record exists for a
 * user and course.
 */
package com.garrovik.train.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.exception.BaseException;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.dto.req.OnlinePaymentBaseReq;
import com.garrovik.train.dto.req.OnlinePaymentCallbackReq;
import com.garrovik.train.dto.req.OnlineTrainPaymentReq;
import com.garrovik.train.dto.train.OnlineTrainDetailDTO;
import com.garrovik.train.dto.train.OrderPayDTO;
import com.garrovik.train.entity.OexOnlinePayment;
import com.garrovik.train.mapper.OexOnlinePaymentMapper;
import com.garrovik.train.mapper.OexOnlineTrainMapper;
import com.garrovik.train.service.OexOnlinePaymentService;
import com.garrovik.train.service.OexPaymentService;
import com.garrovik.train.utils.AESUtils;
import com.garrovik.train.utils.RDateUtils;
import com.util.DateUtils;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 在线支付
 **/
@Service
public class OexOnlinePaymentServiceImpl extends ServiceImpl<OexOnlinePaymentMapper, OexOnlinePayment> implements OexOnlinePaymentService {

    private static final Logger log = LoggerFactory.getLogger(OexOnlinePaymentServiceImpl.class);

    private static final String PAY_CALLBACK_PATH = "/onlineTrain/payment/payCallback";

    /**
     * Return page for courses whose publish state is 2; getPayUrl replaces the {id} and {userId}
     * placeholders.
     */
    private static final String RESERVE_COURSE_DETAIL_URL = "web/train-manage/reserve-course-detail?id={id}&userId={userId}";

    private static final String COURSE_DETAIL_URL = "web/train-manage/course-detail?id={id}&userId={userId}";

    @Autowired
    private OexPaymentService oexPaymentService;
    @Autowired
    private ConfigService configService;

    @Autowired
    private OexOnlineTrainMapper oexOnlineTrainMapper;

    @Override
    public String getPayUrl(OnlineTrainPaymentReq paymentReq) {
        // The wrapper is built here but only run after the course checks, so a missing or
        // unpublished course is reported before any duplicate-payment check.
        QueryWrapper<OexOnlinePayment> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("user_id",paymentReq.getUserId());
        queryWrapper.eq("train_id",paymentReq.getTrainId());
        //支付成功是1
        queryWrapper.eq("pay_status",1);
        queryWrapper.eq("deleted_id",0);
        //查询类型是否可支付
        OnlineTrainDetailDTO onlineTrainDetailDTO = oexOnlineTrainMapper.onlineTrainDetail((long) paymentReq.getTrainId().intValue());
        if(null == onlineTrainDetailDTO){
            throw new BaseException("课程不存在");
        }
        // Only publish state 0 blocks payment; any other state is allowed and only chooses the
        // return page below.
        if(0 == onlineTrainDetailDTO.getPublishState()){
            throw new BaseException("课程未发布");
        }

        // A paid, non-deleted record for this user and course already exists, so a second payment
        // is refused.
        OexOnlinePayment orderPayment =baseMapper.selectOne(queryWrapper);
        if(null != orderPayment){
            throw new BaseException("课程已支付");
        }
        // The record is inserted before the URL is requested, so its order id already exists when
        // the gateway's callback looks it up.
        OexOnlinePayment payment = saveOexOnlinePayment(paymentReq);
        OrderPayDTO urlReq = new OrderPayDTO();
        urlReq.setMoney(paymentReq.getAmount().toString());
        urlReq.setTitle("培训付费课程");
        urlReq.setThirdOrderNo(payment.getOrderId());
        String detailUrl = "";
        if(2 == onlineTrainDetailDTO.getPublishState()){
            detailUrl =RESERVE_COURSE_DETAIL_URL;
        }else {
            detailUrl =COURSE_DETAIL_URL;
        }
        // Example: with trainId 42 and userId u1 the course-detail template becomes
        // web/train-manage/course-detail?id=42&userId=u1, appended to the train.config.appUrl
        // value with no separator added.
        String pageUrl = configService.getString("train.config.appUrl")+detailUrl.replace("{id}",paymentReq.getTrainId().toString()).replace("{userId}",paymentReq.getUserId());
        // Only the exact client type ios gets the app jump wrapper; any other value, including
        // null, uses the plain page URL.
        if("ios".equals(paymentReq.getClientType())){
            urlReq.setPageUrl("app.example://jump?userInfo=0&url="+pageUrl);
        }else {
            urlReq.setPageUrl(pageUrl);
        }
        urlReq.setNotifyUrl(configService.getString("train.config.domain")+PAY_CALLBACK_PATH);
        // 支付有效期 30 分钟
        urlReq.setPayInvalidTime(DateUtils.formate(RDateUtils.minuteAddNum(new Date(),30),"yyyy-MM-dd HH:mm:ss"));
        // The deadline is formatted as yyyy-MM-dd HH:mm:ss, so a request at 10:15:00 gets
        // 10:45:00; the payment service's URL is returned unchanged.
        String payUrl = oexPaymentService.getPayUrl(urlReq);
        return payUrl;
    }

    /**
     * 支付回调
     * @param req
     * @return
     */
    @Override
    public String payCallback(OnlinePaymentBaseReq req) {
        String data = null;
        try {
            // Any decryption exception answers fail without touching the database.
            data = AESUtils.decrypt(req.getData(),
                    configService.getString("train.config.order.payment.key"));
        } catch (Exception e) {
            log.error("data解密失败，请检查密钥");
            return "fail";
        }
        OnlinePaymentCallbackReq callbackReq = JSONObject.parseObject(data, OnlinePaymentCallbackReq.class);
        OexOnlinePayment orderPayMent = findByOrderId(callbackReq.getThirdOrderNo());
        if(null == orderPayMent)
            return "fail";
        // An already-paid record answers success without rewriting, so repeated notifications keep
        // the first pay time and pay id.
        if(orderPayMent.getPayStatus() == 1){
            return "success";
        }
        orderPayMent.setPayStatus(1);
        orderPayMent.setPayType(callbackReq.getPayMode());
        orderPayMent.setPayTime(new Date());
        // The stored pay id is what addRefund later sends as the gateway's pay number.
        orderPayMent.setPayId(callbackReq.getPayNo());
        baseMapper.updateById(orderPayMent);
        return "success";
    }

    /**
     * 保存在线支付记录
     * @param paymentReq
     * @return
     */
    private OexOnlinePayment saveOexOnlinePayment(OnlineTrainPaymentReq paymentReq) {

        OexOnlinePayment payment = new OexOnlinePayment();
        // Same-named properties are copied from the request; the fields set after this override
        // anything copied.
        BeanUtils.copyProperties(paymentReq, payment);
        // UUID text has 36 characters including four dashes, so the order id is 32 hex characters.
        payment.setOrderId(UUID.randomUUID().toString().replaceAll("-",""));
        payment.setCreator(paymentReq.getUserId());
        payment.setCreateTime(new Date());
        baseMapper.insert(payment);
        return payment;

    }

    @Override
    public OexOnlinePayment findByOrderId(String orderId) {
        QueryWrapper<OexOnlinePayment> queryWrapper = new QueryWrapper<>();
        // Only non-deleted rows match; null is returned when no order has this id.
        queryWrapper.eq("order_id",orderId);
        queryWrapper.eq("deleted_id",0);
        OexOnlinePayment orderPayment =baseMapper.selectOne(queryWrapper);
        return orderPayment;
    }

    /**
     * 查询支付状态
     * @param paymentReq
     * @return
     */
    @Override
    public Integer getPayStatus(OnlineTrainPaymentReq paymentReq) {

        // Returns 1 when a paid, non-deleted record exists for this user and course, and 0
        // otherwise, including while a payment is still pending.
        QueryWrapper<OexOnlinePayment> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("user_id",paymentReq.getUserId());
        queryWrapper.eq("pay_status",1);
        queryWrapper.eq("train_id",paymentReq.getTrainId());
        queryWrapper.eq("deleted_id",0);
        OexOnlinePayment orderPayment =baseMapper.selectOne(queryWrapper);
        if(null != orderPayment) {
            return 1;
        }
        return 0;
    }
}
