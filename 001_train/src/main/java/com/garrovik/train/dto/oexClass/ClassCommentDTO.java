package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

/**
 * 班级评论
 */
@Data
public class ClassCommentDTO {
    /**
     * 评论id
     */
    private Long id;
    /**
     * 子评论（回复）
     */
    private List<ClassCommentDTO> childs;
}
