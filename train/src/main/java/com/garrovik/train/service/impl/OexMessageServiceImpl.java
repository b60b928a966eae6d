/*
 * Stores messages for users and lists them page by page. Listing has a side effect: each listed
 * message that refers to a test adds the reader to that test's retry set in Redis. Sending copies
 * fields from the request DTO into a new row stamped with the current time.
 */
package com.garrovik.train.service.impl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.dto.req.TrainMessageReq;
import com.garrovik.train.dto.train.MessageDTO;
import com.garrovik.train.dto.train.MessageListDTO;
import com.garrovik.train.entity.OexMessages;
import com.garrovik.train.enums.MsgExtraTypeEnum;
import com.garrovik.train.enums.PublishPrefixEnum;
import com.garrovik.train.mapper.OexMessageMapper;
import com.garrovik.train.service.OexMessageService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class OexMessageServiceImpl implements OexMessageService {

    @Autowired
    private OexMessageMapper messageMapper;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public void sendMessage(MessageDTO param) {
        // A null request is ignored silently: nothing is stored and no error is raised.
        if (param != null){
            OexMessages oexMessages = new OexMessages();
            oexMessages.setContent(param.getContent());
            oexMessages.setCreateTime(new Date());
            oexMessages.setUser_id(param.getUserId());
            oexMessages.setJumpUrl(param.getJumpUrl());
            oexMessages.setExtraContent(param.getExtraContent());
            oexMessages.setExtraType(param.getExtraType());
            messageMapper.insert(oexMessages);
        }
    }

    @Override
    public PageInfo<MessageListDTO> getMsgByUserId(TrainMessageReq param) {
        // PageHelper applies to the next query run on this thread, so startPage must come directly
        // before getMsgByUserId.
        PageHelper.startPage(param.getCurrentPage(),param.getPageSize());
        List<MessageListDTO> msgByUserId = messageMapper.getMsgByUserId(param.getUserId());
        PageInfo<MessageListDTO> of = PageInfo.of(msgByUserId);
        List<MessageListDTO> list = of.getList();
        if (list != null && !list.isEmpty()){
            for (MessageListDTO messageListDTO : list){
                Integer extraType = messageListDTO.getExtraType();
                //获取测试Id
                String trainId = messageListDTO.getExtraContent();
                // For a test message, extraContent holds the test id, and the user id goes into a
                // Redis set keyed by the retry prefix plus that id. Because it is a set, repeated
                // listings add the user only once. Only messages on the current page are checked.
                if (MsgExtraTypeEnum.TRAINID.getType().equals(extraType)){
                    //记录用户到该测试的重试集合
                    redisTemplate.opsForSet().add(PublishPrefixEnum.RETRY.getPrefix() + trainId,param.getUserId());
                }
            }
        }
        return of;
    }
}
