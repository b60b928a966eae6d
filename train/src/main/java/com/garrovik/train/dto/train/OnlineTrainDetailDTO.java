/*
 * Plain data holder for one online course's full detail: content, video, materials, teachers,
 * pricing, visibility and charge scopes, preheat poster and publish state. Lombok @Data generates
 * its getters, setters, equals, hashCode and toString. Only preheatTime carries a Jackson date
 * pattern, so it is written as GMT+8 text, while createTime uses the mapper's default Date
 * handling.
 */
package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.dto.req.OnlineTrainVisible;
import com.garrovik.train.dto.req.TeacherDetailReq;
import com.garrovik.train.dto.train.front.OnlineTrainMaterialDTO;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so Jackson builds it through the implicit no-arg constructor and the
 * generated setters.
 */
@Data
public class OnlineTrainDetailDTO {

    // 课程id
    private Long id;
    // 课程名称
    private String name;
    // 课程类型
    private List<OnlineTrainTypeDTO> typeIds;
    // 课程描述
    private String description;
    // 课程视频id
    private Long videoId;
    // 课程视频
    private String videoName;
    // 课程时长
    private Integer duration;
    // 课程资料
    private List<OnlineTrainMaterialDTO> material;
    // 授课讲师
    private List<TeacherDetailReq> teacherIds;
    // 课程封面
    private String thumbnail;
    // 是否免费
    private Integer free;
    // 课程标签
    private List<String> label;
    // 价格
    private Double amount;
    // 创建时间
    private Date createTime;
    // 创建人
    private String createName;
    // 机构可视范围
    private List<OnlineTrainVisible> visibleTpl;
    // 机构收费范围
    private List<OnlineTrainVisible> chargeTpl;
    // 是否全员可见
    private Integer visible;
    // 预热海报
    private String preheatPoster;
    // 预热开始时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;
    // 发布状态
    private Integer publishState;

}
