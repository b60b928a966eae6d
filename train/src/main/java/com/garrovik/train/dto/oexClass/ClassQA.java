/*
 * Carries one class question for a Q&A list, with its first reply and its counters. Jackson
 * serializes it, and only replyTime has a custom format.
 */
package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class ClassQA {

    private Long qaId;//问题id

    private Long replyId;//首条回复id

    private String title;//问题

    private String replyUserName;//    首条回复人名称

    /**
     * Rendered in GMT+8 as month.day hour:minute, so the year is dropped.
     */
    @JsonFormat(pattern = "MM.dd HH:mm", timezone = "GMT+8")
    private Date replyTime;//    首条回复时间

    private String singleContent;//    首条回复的内容

    private Integer totalCount;//问题回复数
    
    private Integer replyCount;//回复数

    private Integer viewCount;//阅览数

    private Integer thumbsUp;//赞数

    private Integer likeIt;//是否赞过

    private String profilePicture;//用户头像
}
