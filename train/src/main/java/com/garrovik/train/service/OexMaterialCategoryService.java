/*
 * Declares the service for material categories, which are linked by parent id: create, update,
 * lookup, paged listing and delete by id, direct children of one parent, a category's type id, and
 * the full set as a CategoryTreeNode tree.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.category.CategoryTreeNode;
import com.garrovik.train.entity.OexMaterialCategory;

import java.util.List;

public interface OexMaterialCategoryService {

    int insert(OexMaterialCategory materialCategory);

    int update(OexMaterialCategory materialCategory);

    OexMaterialCategory findOne(Long materialCategoryId);

    Page<OexMaterialCategory> getAll(Page<?> page, OexMaterialCategory materialCategory);

    /**
     * 获取子分类
     */
    List<OexMaterialCategory> getOexMaterialCategoryByParentId(Long parentId);

    /**
     * Deletes by id alone, where insert and update take a whole entity.
     */
    int delete(Long materialCategoryId);

    /**
     * 获取分类类型ID
     */
    Integer getCategoryTypeId(Long categoryId);

    /**
     * 获取分类树
     *
     * @return 素材分类树列表
     */
    List<CategoryTreeNode> getAllByTree();

}
