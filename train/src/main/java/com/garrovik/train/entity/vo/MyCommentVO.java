/*
 * Wraps one in-memory page of CommentVO records together with the full record count before paging.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的评论回复消息（内存分页）
 */
@Data
public class MyCommentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int total; // 总条数

    private List<CommentVO> records; // 当前页记录
}
