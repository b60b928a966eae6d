/*
 * Declares the service for teacher positions: create, update, lookup by id, paged listing and
 * delete, plus an unpaged full list and a lookup by name.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTeacherPosition;

import java.util.List;

public interface OexTeacherPositionService {

    int insert(OexTeacherPosition teacherPosition);

    int update(OexTeacherPosition teacherPosition);

    OexTeacherPosition findOne(Long teacherPositionId);

    Page<OexTeacherPosition> getAll(Page<?> page, OexTeacherPosition teacherPosition);

    int delete(OexTeacherPosition teacherPosition);

    /**
     * Returns every position without paging, unlike getAll, which needs a page.
     */
    List<OexTeacherPosition> getAllOexTeacherPosition();

    /**
     * 根据名称获取职位信息
     */
    OexTeacherPosition getByName(String levelName);

}
