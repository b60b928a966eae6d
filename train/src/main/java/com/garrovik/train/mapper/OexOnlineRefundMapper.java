/*
 * Exposes only the inherited MyBatis-Plus BaseMapper CRUD for OexOnlineRefund records.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexOnlineRefund;

public interface OexOnlineRefundMapper extends BaseMapper<OexOnlineRefund> {
}
