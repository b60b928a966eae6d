/*
 * Declares create, update, lookup by Long id, paged listing with a model argument, and delete by
 * id for course-user records.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseStudent;

/**
 * 课程用户服务类
 */
public interface OexCourseStudentService {

    int insert(OexCourseStudent model);

    int update(OexCourseStudent model);

    OexCourseStudent findOne(Long id);

    Page<OexCourseStudent> getAll(Page<?> page, OexCourseStudent model);

    int delete(Long id);
}
