package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

/**
 * 问答信息
 */
@Data
public class ClassCommentCountDTO {
    /**
     * 回复数量
     */
    private Integer commentCount;
    /**
     * 回复列表
     */
    private List<ClassCommentDTO> commentDTO;
}
