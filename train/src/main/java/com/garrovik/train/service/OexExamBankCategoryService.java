/*
 * Declares question-bank category operations: create, update, lookup by id and paged listing. It
 * adds an unpaged getAllRecords and a batchSave for a list, and its delete takes the whole entity
 * rather than an id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamBankCategory;

import java.util.List;

/**
 * 题库分类表 服务类
 */

public interface OexExamBankCategoryService {

    int insert(OexExamBankCategory model);

    int update(OexExamBankCategory model);

    OexExamBankCategory findOne(Long id);

    Page<OexExamBankCategory> getAll(Page<?> page, OexExamBankCategory model);

    List<OexExamBankCategory> getAllRecords();

    int delete(OexExamBankCategory model);

    void batchSave(List<OexExamBankCategory> oexExamBankCategories);
}
