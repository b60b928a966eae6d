/*
 * Exposes only the inherited MyBatis-Plus BaseMapper CRUD for OexOnlinePayment records.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexOnlinePayment;

public interface OexOnlinePaymentMapper extends BaseMapper<OexOnlinePayment> {
}
