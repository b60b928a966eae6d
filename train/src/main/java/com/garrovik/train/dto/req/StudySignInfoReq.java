/*
 * Lombok data holder for a sign-up request, with student and referrer contact details plus user,
 * class and training ids.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

@Data
public class StudySignInfoReq {
    private String stuName;//学员姓名
    private String stuPhoneNum;//学员手机号
    private String referencesName;//推荐人姓名
    private String referencesPhoneNum;//推荐人手机号
    private String userId;
    private Long classId;
    private Long trainId;
}
