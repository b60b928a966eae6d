package com.garrovik.train.entity;

import lombok.Data;

/**
 * 通用简要信息（按用户id查询讲师或学员分组时的结果）
 */
@Data
public class OexCommonSimpleInfo {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;
}
