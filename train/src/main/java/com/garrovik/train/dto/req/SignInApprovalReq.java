/*
 * Lombok data holder pairing one trainee's approval outcome and rejection reason with a training
 * id.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

@Data
public class SignInApprovalReq {
    private Integer approvalResult;//审批结果
    private String rejectReason;//驳回原因
    private String studentNum;//业务员工号
    private Long trainId;//培训id
}
