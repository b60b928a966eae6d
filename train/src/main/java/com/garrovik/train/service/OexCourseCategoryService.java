/*
 * Declares course category operations: create, update, lookup by id, paged listing and delete by
 * id. It adds a lookup of the entries under a given parent id and a paged tree view that takes a
 * page and a model.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseCategory;

import java.util.List;

/**
 *  培训项目课程所属类别 数据字典表服务类
 */
public interface OexCourseCategoryService {

    int insert(OexCourseCategory model);

    int update(OexCourseCategory model);

    OexCourseCategory findOne(Long id);

    Page<OexCourseCategory> getAll(Page<?> page, OexCourseCategory model);

    List<OexCourseCategory> getOexCourseCategoryByParentId(Long parentId);

    Page<OexCourseCategory> getOexCourseCategoryTree(Page<?> page, OexCourseCategory model);

    int delete(Long id);
}
