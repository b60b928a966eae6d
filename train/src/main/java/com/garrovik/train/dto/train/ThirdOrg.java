package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 下属机构
 */
@Data
public class ThirdOrg {

    /**
     * 机构编码
     */
    private String orgNo;

    /**
     * 机构名称
     */
    private String orgName;
}
