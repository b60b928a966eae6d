package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 云培训列表项。types、teachers、learningCount、finishLearnCount、preheatTimeShow 由 service 逐行补齐。
 */
@Data
public class OnlineTrainListDTO {
    // 课程id
    private Long id;
    // 课程名称
    private String name;
    // 课程封面
    private String thumbnail;
    // 是否免费
    private Integer free;
    // 价格
    private Double amount;
    // 是否全员可见
    private Integer visible;
    // 发布状态
    private Integer publishState;
    // 发布时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date publishTime;
    // 排序
    private Long orderNum;
    // 创建人
    private String createName;
    // 创建时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    // 预热开始时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;
    // 预热时长
    private String preheatTimeShow;
    // 课程分类名称
    private List<String> types;
    // 讲师姓名
    private List<String> teachers;
    // 学习中人数
    private Integer learningCount;
    // 学完人数
    private Integer finishLearnCount;
}
