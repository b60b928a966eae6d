package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 评论 @某人 的人员信息
 */
@Data
public class AtInfoDTO {

    /**用户ID*/
    private String userId;

    /**姓名*/
    private String name;

    /**用户类型（见 ReplyUserTypeEnum：1学员 2班主任）*/
    private Integer userType;
}
