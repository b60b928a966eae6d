package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

/**
 * 问题的回答及回复
 */
@Data
public class ClassAnswerDTO {
    /**
     * 回答/回复id
     */
    private Long id;
    /**
     * 问题id
     */
    private Long questionId;
    /**
     * 是否赞过（0没点赞 1点赞）
     */
    private Integer likeIt;
    /**
     * 回复列表
     */
    private List<ClassAnswerDTO> childs;
}
