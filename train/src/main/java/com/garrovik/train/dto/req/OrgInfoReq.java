package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 资教KPI报表 机构上课率、掌握率查询参数
 * 时间以字符串传入（yyyy-MM-dd HH:mm:ss），由服务解析出年度、季度
 */
@Data
public class OrgInfoReq {

    /**
     * 机构编码
     */
    private String orgNo;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;
}
