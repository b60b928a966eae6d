/*
 * Declares the service for teacher levels: create, update, lookup by id, paged listing and delete,
 * plus an unpaged full list and a lookup by name.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTeacherLevel;

import java.util.List;

public interface OexTeacherLevelService {

    int insert(OexTeacherLevel teacherLevel);

    int update(OexTeacherLevel teacherLevel);

    OexTeacherLevel findOne(Long teacherLevelId);

    Page<OexTeacherLevel> getAll(Page<?> page, OexTeacherLevel teacherLevel);

    int delete(OexTeacherLevel teacherLevel);

    /**
     * Returns every level without paging, unlike getAll.
     */
    List<OexTeacherLevel> getAllOexTeacherLevel();

    /**
     * 根据名称获取级别信息
     */
    OexTeacherLevel getByName(String levelName);

}
