/*
 * Lists a user's messages as MessageListDTO rows, beyond BaseMapper's generic CRUD for
 * OexMessages.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.train.MessageListDTO;
import com.garrovik.train.entity.OexMessages;

import java.util.List;

/**
 * 站内信
 */
public interface OexMessageMapper extends BaseMapper<OexMessages> {
    List<MessageListDTO> getMsgByUserId(String userId);
}
