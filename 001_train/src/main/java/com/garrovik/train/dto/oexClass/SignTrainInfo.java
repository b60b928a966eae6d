package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.Date;

/**
 * 学员单个课程的签到情况
 */
@Data
public class SignTrainInfo {
    /**
     * 签到时间（为空则未签到）
     */
    private Date singinTime;
    /**
     * 签到状态（SignStateEnum）
     */
    private Integer signState;
}
