/*
 * Request body for creating or editing an online training, holding its descriptive fields, teacher
 * and material lists, and two lists of visibility and charge templates. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.garrovik.train.dto.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class OnlineTrainReq {
    private Long id;

    private String name;

    private List<Long> typeIds;

    private String description;

    private Long videoId;

    private Integer duration;

    private List<Material> material;

    private List<TeacherDetailReq> teacherIds;

    private String thumbnail;

    private Integer free;

    private List<String> label;

    private Double amount;

    private Date createTime;

    private String createName;

    private List<OnlineTrainVisible> visibleTpl;

    private List<OnlineTrainVisible> chargeTpl;

    private Integer visible;

    private String preheatPoster;
    /**
     * Only preheatTime carries a Jackson pattern, so it is read and written as "yyyy-MM-dd
     * HH:mm:ss" text in GMT+8; createTime keeps Jackson's default Date handling.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;

    private Integer publishState;
}
