/*
 * Declares study-record operations: create, update, lookup, paged listing and delete. It adds two
 * DTO queries: a paged study list filtered by course id, title, course type, categoryIds and xbId,
 * and a chapter study list keyed by user id, courseIds and id card.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.OexCourseStudyDTO;
import com.garrovik.train.entity.OexCourseStudy;

import java.util.List;

/**
 * 课程学习情况服务类
 */
public interface OexCourseStudyService {

    int insert(OexCourseStudy model);

    int update(OexCourseStudy model);

    OexCourseStudy findOne(Long id);

    Page<OexCourseStudy> getAll(Page<?> page, OexCourseStudy model);

    int delete(Long id);

    Page<OexCourseStudyDTO> getStudyList(Page<?> page, Long courseId, String title, String courseType, String categoryIds, String xbId);

    List<OexCourseStudyDTO> getOexCourseChaptersStudyList(Long userId, String courseIds, String idCard);
}
