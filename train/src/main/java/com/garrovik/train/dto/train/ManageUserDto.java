package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 按汇报类型查询审批人、抄送人的条件
 */
@Data
public class ManageUserDto {

    /**
     * 分公司机构号
     */
    private String orgNo;

    /**
     * 汇报类型
     */
    private Integer reportType;
}
