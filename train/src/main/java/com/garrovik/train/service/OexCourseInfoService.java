/*
 * Declares course operations: create, update, lookup by id and delete by id. It has two paged
 * queries that take a page and a course object; getCourseList takes a raw Page.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseInfo;

/**
 * 培训课程信息主表服务类
 */

public interface OexCourseInfoService {

    int insert(OexCourseInfo model);

    int update(OexCourseInfo model);

    OexCourseInfo findOne(Long id);

    Page<OexCourseInfo> getAll(Page<?> page, OexCourseInfo model);

    Page<OexCourseInfo> getCourseList(Page page, OexCourseInfo courseReq);

    int delete(Long id);
}
