/*
 * Declares the service for exam item records: create, update, lookup by id, paged listing and
 * delete, plus removal and lookup keyed by a question id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamItem;

import java.util.List;

public interface OexExamItemService {

    int insert(OexExamItem examItem);

    int update(OexExamItem examItem);

    OexExamItem findOne(Long examItemId);

    Page<OexExamItem> getAll(Page<?> page, OexExamItem examItem);

    int delete(OexExamItem examItem);

    /**
     * Matches items by one question id, the same key that selectItemByQuestionId uses.
     */
    int deleteByQuestionId(Long questionIds);

    List<OexExamItem> selectItemByQuestionId(Long questionId);

}
