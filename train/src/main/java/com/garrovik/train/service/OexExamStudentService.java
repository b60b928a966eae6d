/*
 * Declares the service for exam student records: basic create, update, lookup, paged listing and
 * delete by id, a bulk delete keyed by course id, and an insert by course and user id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExamStudent;

public interface OexExamStudentService {

    int insert(OexExamStudent examStudent);

    int update(OexExamStudent examStudent);

    OexExamStudent findOne(Long examStudentId);

    Page<OexExamStudent> getAll(Page<?> page, OexExamStudent examStudent);

    int delete(Long examStudentId);

    void deleteCourseStudent(Long courseId);

    /**
     * Reports its outcome in a Result, where insert returns an int.
     */
    Result onlineInsert(Long courseId, String userId);

}
