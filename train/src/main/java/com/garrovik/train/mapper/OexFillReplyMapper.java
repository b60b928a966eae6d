/*
 * Provides only BaseMapper's generic CRUD for OexFillReply and adds no queries.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexFillReply;

public interface OexFillReplyMapper extends BaseMapper<OexFillReply> {
}
