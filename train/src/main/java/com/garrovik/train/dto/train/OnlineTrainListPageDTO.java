package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.List;

/**
 * 云培训列表分页结果: total 为分页前总数
 */
@Data
public class OnlineTrainListPageDTO {
    // 总数
    private Integer total;
    // 当前页数据
    private List<OnlineTrainListDTO> list;
}
