/*
 * Holds one online training's details for a front-end view: media, counts, teachers, linked
 * homework and exam, and per-viewer, preheat and payment fields; Lombok @Data generates the
 * accessors.
 */
package com.garrovik.train.dto.train.front;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexHomework;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class FrontOnlineTrainDetailDTO {
    private Long id;

    private String trainName;

    private String description;

    private String score;

    private Integer clickTimes;

    private String videoUrl;

    private Integer duration;

    private Integer viewTime;

    private String thumbnail;//封面

    List<TeacherInfoDTO> teachers;

    private Double myScore;

    private Integer collectionTimes;

    private OexHomework oexHomework;

    private OexExamInfo oexExamInfo;

    private Integer myCollection; //我是否收藏

    private Integer shareTimes;

    private List<Long> typeIds;

    private Integer onlineTrainType;

    private Integer free;
    private Integer isPurchase;
    private String preheatPoster;

    /**
     * Jackson writes and parses this as "yyyy-MM-dd HH:mm:ss" in GMT+8, whatever the server's time
     * zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date preheatTime;

    private Integer subcount;
    private Integer payCount;
    private Integer subState;
    private Double amount;

}
