/*
 * Declares create, update, lookup by Long id, paged listing with a model argument, and delete by
 * id for course chapters.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseChapters;

/**
 * 课程章节 服务类
 */
public interface OexCourseChaptersService {

    int insert(OexCourseChapters model);

    int update(OexCourseChapters model);

    OexCourseChapters findOne(Long id);

    Page<OexCourseChapters> getAll(Page<?> page, OexCourseChapters model);

    int delete(Long id);
}
