/*
 * Carries one class question with its author, counters and answer list for a question detail view,
 * serialized by Jackson.
 */
package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class ClassQADetailDTO {

    private Long questionId;// 问题id

    private String question;// 问题

    private String types;// 问题类型

    private String createUserName;// 提问人名称

    /**
     * Uses the same GMT+8 month.day hour:minute format as ClassQA's replyTime, without the year.
     */
    @JsonFormat(pattern = "MM.dd HH:mm", timezone = "GMT+8")
    private Date questionCreateTime;// 提问时间

    private Integer viewCount;// 阅览数

    private Integer thumbsUp;// 点赞数

    private Integer likeIt;// 是否赞过

    private Integer replyCount;// 回复数

    private String profilePicture;// 用户头像

    List<ClassAnswerDTO> qaList;
}
