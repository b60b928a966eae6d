package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.Date;

/**
 * 补卡申请列表
 * studentNum and trainId are what the approval (SignInApprovalReq) sends back.
 */
@Data
public class ApplyClockinDTO {

    /**
     * 学员编号
     */
    private String studentNum;
    /**
     * 学员姓名
     */
    private String name;
    /**
     * 工号
     */
    private String brokerCode;
    /**
     * 课程id
     */
    private Long trainId;
    /**
     * 课程名称
     */
    private String title;
    /**
     * 申请时间
     */
    private Date signInApplicationTime;
    /**
     * 申请原因
     */
    private String signInApplicationReason;
    /**
     * 审批结果
     */
    private Integer signInApplicationResult;
    /**
     * 驳回原因
     */
    private String rejectReason;
}
