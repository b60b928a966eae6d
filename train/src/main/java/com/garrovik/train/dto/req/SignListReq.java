package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 按培训查询签到列表（分页）
 */
@Data
public class SignListReq extends PageReq {

    private static final long serialVersionUID = 1L;

    private Long trainId;//培训id

    /**
     * 签到状态 0未签到 1签到 2提交补卡 3已补卡，为空不过滤
     */
    private Integer signState;
}
