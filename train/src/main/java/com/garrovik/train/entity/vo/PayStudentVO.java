/*
 * Describes one payment for an online course: the paying user, phone and organization, the order
 * number, the amount as a BigDecimal, and the payment time, which Jackson writes as yyyy-MM-dd
 * HH:mm:ss in GMT+8.
 */
package com.garrovik.train.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 线上课程付费学员
 */
@Data
public class PayStudentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private String userId;
    /**
     * 学员姓名
     */
    private String name;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 机构号
     */
    private String orgNo;
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 支付金额
     */
    private BigDecimal amount;
    /**
     * 支付时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date payTime;
}
