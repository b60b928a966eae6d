/*
 * Keeps the comment total apart from the detail list, so the two need not match.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

@Data
public class TrainCommentCountDTO {
    private Integer commentCount;//评论总
    private List<TrainCommentDTO> commentDTO;//评论详情
}
