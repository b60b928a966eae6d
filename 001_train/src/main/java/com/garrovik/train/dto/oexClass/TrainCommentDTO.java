package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

/**
 * 课程评论
 */
@Data
public class TrainCommentDTO {
    /**
     * 评论id
     */
    private Long id;
    /**
     * 子评论（回复）
     */
    private List<TrainCommentDTO> childs;
}
