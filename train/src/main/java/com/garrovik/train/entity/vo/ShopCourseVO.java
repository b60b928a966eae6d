/*
 * Describes one course both as JSON and as a row of an EasyExcel sheet, where each @ExcelProperty
 * index fixes a column from 0 to 13 and its value sets the header text. Visibility and publish
 * status stay integers in Java and pass through VisibleConverter and PublishStateConverter for
 * their cells. Revisit rate, score and preheat time are Strings, so their cells hold the text
 * exactly as given. Jackson writes publishTime as yyyy-MM-dd HH:mm:ss in GMT+8, and Lombok @Data
 * generates the accessors.
 */
package com.garrovik.train.entity.vo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.dto.train.OnlineTrainTypeDTO;
import com.garrovik.train.dto.train.converter.PublishStateConverter;
import com.garrovik.train.dto.train.converter.VisibleConverter;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Description : 门店课程实体
 */
@Data
public class ShopCourseVO implements Serializable {


    /**
     * Deserializing a stream whose class carries a different value fails, so keep it stable while
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -8741628313626480344L;

    /**
     * Ignored only by EasyExcel, so the id still appears in JSON but gets no column.
     */
    @ExcelIgnore
    private Long trainId;

    /**
     * 课程名称
     */
    @ExcelProperty(value = "课程名称", index = 0)
    private String courseName;
    /**
     * 课程分类
     */
    @ExcelProperty(value = "分类", index = 1)
    private String courseTypeName;
    /**
     * 课程可见性
     */
    @ExcelProperty(value = "课程可见性", index = 2, converter = VisibleConverter.class)
    private Integer visible;
    /**
     * 访问量
     */
    @ExcelProperty(value = "PV", index = 3)
    private Integer PV;
    /**
     * 用户量
     */
    @ExcelProperty(value = "UV", index = 4)
    private Integer UV;
    /**
     * 课程完成数
     */
    @ExcelProperty(value = "完成数", index = 5)
    private Integer finishCount;

    /**
     * '收藏数'
     */
    @ExcelProperty(value = "收藏数", index = 6)
    private Integer collectCount;

    /**
     * '分享数'
     */
    @ExcelProperty(value = "分享数", index = 7)
    private Integer shareCount;

    /**
     * '复看率'
     */
    @ExcelProperty(value = "复看率", index = 8)
    private String revisit;

    /**
     * 评分
     */
    @ExcelProperty(value = "课程评分", index = 9)
    private String score;

    /**
     * 预热时长
     */
    @ExcelProperty(value = "预热时长", index = 10)
    private String preheatTime;

    /**
     * 预约听课次数
     */
    @ExcelProperty(value = "预约听课数", index = 11)
    private Integer subscribeCount;

    /**
     * 发布时间
     */
    @ExcelProperty(value = "发布时间", index = 12)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date publishTime;

    /**
     * 发布状态
     */
    @ExcelProperty(value = "发布状态", index = 13, converter = PublishStateConverter.class)
    private Integer status;
    /**
     * Like trainId, these two fields travel in JSON but never get a sheet column.
     */
    @ExcelIgnore
    private String thumbnail;
    /**
     * 适用人群
     */
    @ExcelIgnore
    private List<OnlineTrainTypeDTO> trainTypeDTOList;

}
