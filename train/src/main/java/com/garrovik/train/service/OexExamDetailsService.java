/*
 * Declares create, update, lookup by Long id, paged listing with a model argument, and delete by
 * id for answer records.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamDetails;

/**
 * 用户作答服务类
 */
public interface OexExamDetailsService {

    int insert(OexExamDetails model);

    int update(OexExamDetails model);

    OexExamDetails findOne(Long id);

    Page<OexExamDetails> getAll(Page<?> page, OexExamDetails model);

    int delete(Long id);
}
