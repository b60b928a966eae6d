/*
 * Declares the service for exam questions: basic create, update, lookup, delete and paged listing,
 * plus paged and unpaged question lists for a paper and a spreadsheet import bound to a paper.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamQuestion;

import java.io.InputStream;
import java.util.List;

public interface OexExamQuestionService {

    int insert(OexExamQuestion examQuestion);

    int update(OexExamQuestion examQuestion);

    OexExamQuestion findOne(Long examQuestionId);

    Page<OexExamQuestion> getAll(Page<?> page, OexExamQuestion examQuestion);

    /**
     * 描述   获取试卷试题列表
     * @param pageNum    第几页
     * @param paperId     试卷ID
     * @return 试卷试题对象列表
     */
    Page<OexExamQuestion> getQuestionDetailList(Page pageNum, Long paperId);

    int delete(OexExamQuestion examQuestion);

    /**
     * Returns a raw List, so the signature gives callers no element type; any failure reaches the
     * caller as a checked Exception.
     */
    List importQuestion(InputStream inputStream, Long paperId, String excelType) throws Exception;

    /**
     * Lists one paper's questions without paging, unlike getQuestionDetailList.
     */
    List<OexExamQuestion> findTestQuestion(Long paperId);

}
