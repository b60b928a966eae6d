/*
 * Paged query for a student's sign-in list, selected by student number.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 学员签到列表查询（分页）
 */
@Data
public class StudentSignInfoReq extends PageReq {

    private static final long serialVersionUID = 1L;

    private String studentNumber;//学员编号
}
