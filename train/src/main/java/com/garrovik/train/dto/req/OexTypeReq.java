/*
 * Paged query for product tags, filtered by tag name.
 */
package com.garrovik.train.dto.req;

import com.entity.request.PageReq;
import lombok.Data;

/**
 * 产品标签分页查询条件
 */
@Data
public class OexTypeReq extends PageReq {

    private static final long serialVersionUID = 1L;

    /**
     * 标签名称
     */
    private String name;
}
