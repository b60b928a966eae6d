package com.garrovik.train.dto.train;

import lombok.Data;

import java.io.Serializable;

/**
 * KPI机构信息DTO
 */
@Data
public class KpiOrgInfo implements Serializable, Comparable<KpiOrgInfo> {
    private static final long serialVersionUID = -5571559846622065948L;
    private String orgNo;
    private Integer completeThenJoin;
    private Integer complete;
    private Integer completeBeforeJoin;
    private Integer completeExcellent;
    private Integer sold;
    private String orgName;

    /**
     * 权重
     */
    private Double weightRate;

    /**
     * 合格数
     */
    private Integer qualified;

    /**
     * 按权重降序排列，权重为空的排在最后
     */
    @Override
    public int compareTo(KpiOrgInfo o) {
        // An object with a null weight sorts after one that has a weight; two null weights are equal.
        if (null == weightRate) {
            return null == o.getWeightRate() ? 0 : 1;
        }
        if (null == o.getWeightRate()) {
            return -1;
        }
        // Comparing the other's weight to this one reverses natural order, so 0.8 sorts before
        // 0.5.
        return o.getWeightRate().compareTo(weightRate);
    }
}
