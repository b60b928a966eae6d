/*
 * Declares the service for teacher majors: create, update, lookup by id, paged listing and delete,
 * plus an unpaged full list and a lookup by name.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTeacherMajor;

import java.util.List;

public interface OexTeacherMajorService {

    int insert(OexTeacherMajor teacherMajor);

    int update(OexTeacherMajor teacherMajor);

    OexTeacherMajor findOne(Long teacherMajorId);

    Page<OexTeacherMajor> getAll(Page<?> page, OexTeacherMajor teacherMajor);

    int delete(OexTeacherMajor teacherMajor);

    /**
     * Returns every major without paging, unlike getAll.
     */
    List<OexTeacherMajor> getAllOexTeacherMajor();

    /**
     * 根据名称获取专业信息
     */
    OexTeacherMajor getByName(String levelName);

}
