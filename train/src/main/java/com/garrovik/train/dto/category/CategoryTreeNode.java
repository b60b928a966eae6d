package com.garrovik.train.dto.category;

import lombok.Data;

import java.util.List;

/**
 * 资料分类树节点
 */
@Data
public class CategoryTreeNode {

    /**
     * 分类id
     */
    private Long id;

    /**
     * 分类名称
     */
    private String name;

    /**
     * 父级分类id（0为根分类）
     */
    private Long parentId;

    /**
     * 子节点（叶子节点为null）
     */
    private List<CategoryTreeNode> childs;
}
