/*
 * Declares the service for exam subjects: create, update, lookup by id, paged listing and delete
 * by id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamSubject;

public interface OexExamSubjectService {

    int insert(OexExamSubject examSubject);

    int update(OexExamSubject examSubject);

    OexExamSubject findOne(Long examSubjectId);

    Page<OexExamSubject> getAll(Page<?> page, OexExamSubject examSubject);

    int delete(Long examSubjectId);

}
