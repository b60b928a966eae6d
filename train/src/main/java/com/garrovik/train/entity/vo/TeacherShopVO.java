package com.garrovik.train.entity.vo;

import lombok.Data;

import java.util.List;

/**
 * 讲师门店课程数据（分页）
 */
@Data
public class TeacherShopVO {

    /**
     * 课程总数
     */
    private Integer total;

    /**
     * 当前页课程数据
     */
    private List<ShopCourseVO> dataList;
}
