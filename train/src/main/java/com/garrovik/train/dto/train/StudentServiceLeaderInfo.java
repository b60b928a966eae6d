package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 培训报名学员所属服务主管及其团队参训人数
 */
@Data
public class StudentServiceLeaderInfo {

    /**
     * 服务主管用户id
     */
    private String userId;

    /**
     * 团队参训人数
     */
    private Integer studentNums;
}
