package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamPaperCategory;

import java.util.List;

/**
 * Declares the service for exam paper categories: single-record create, update, lookup, paged
 * listing and delete, plus a batch save.
 */
public interface OexExamPaperCategoryService {

    int insert(OexExamPaperCategory examPaperCategory);

    int update(OexExamPaperCategory examPaperCategory);

    OexExamPaperCategory findOne(Long examPaperCategoryId);

    Page<OexExamPaperCategory> getAll(Page<?> page, OexExamPaperCategory examPaperCategory);

    int delete(OexExamPaperCategory examPaperCategory);

    /**
     * Saves a whole list of categories in one call, where insert takes a single record.
     */
    void batchSave(List<OexExamPaperCategory> paperCategoryList);

}
