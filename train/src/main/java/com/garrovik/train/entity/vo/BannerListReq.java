/*
 * Banner list request extending PageReq with one extra publishState filter field.
 */
package com.garrovik.train.entity.vo;

import com.entity.request.PageReq;
import lombok.Data;

@Data
public class BannerListReq extends PageReq {

    private static final long serialVersionUID = 4974219411840853016L;

    private Integer publishState;
}
