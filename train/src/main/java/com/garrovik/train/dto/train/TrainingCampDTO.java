package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 训练营（按培训类型归集的用户培训）
 */
@Data
public class TrainingCampDTO {

    /**
     * 培训类型id
     */
    private String trainTypeId;

    /**
     * 培训类型名称
     */
    private String trainTypeName;

    /**
     * 该类型下的培训数
     */
    private Integer trainCount;
}
