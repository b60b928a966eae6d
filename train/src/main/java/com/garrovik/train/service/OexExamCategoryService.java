/*
 * Declares create, update, lookup by Long id and paged listing for exam categories; delete takes
 * the whole entity.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamCategory;

/**
 * 考试分类 服务类
 */
public interface OexExamCategoryService {

    int insert(OexExamCategory model);

    int update(OexExamCategory model);

    OexExamCategory findOne(Long id);

    Page<OexExamCategory> getAll(Page<?> page, OexExamCategory model);

    int delete(OexExamCategory model);
}
