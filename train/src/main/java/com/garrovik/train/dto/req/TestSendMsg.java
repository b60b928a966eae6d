package com.garrovik.train.dto.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

/**
 * 测试发送定时消息参数
 */
@Data
public class TestSendMsg {

    /**
     * 培训id
     */
    private Long trainId;

    /**
     * 培训开始时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date date;
}
