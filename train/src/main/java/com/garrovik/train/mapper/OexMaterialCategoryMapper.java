/*
 * Queries material categories. It provides a paged list filtered by an example entity, an Integer
 * lookup by category id, and tree nodes under a parent id.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.category.CategoryTreeNode;
import com.garrovik.train.entity.OexMaterialCategory;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexMaterialCategoryMapper extends BaseMapper<OexMaterialCategory> {

    /**
     * The filter object is bound as entity, so the statement reads its fields as entity.field,
     * while MyBatis-Plus uses page for paging.
     */
    Page<OexMaterialCategory> getList(@Param("page") Page page, @Param("entity") OexMaterialCategory oexMaterialCategory);

    /**
     * The number of materials in the category (a COUNT, so 0 for an unknown category).
     */
    Integer getCategoryTypeId(@Param("categoryId") Long id);

    List<CategoryTreeNode> getCategoryTreeNodeByParentId(@Param("parentId") Long parentId);
}
