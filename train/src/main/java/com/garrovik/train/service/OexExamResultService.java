/*
 * Declares the service for exam results: create, update, lookup by id, paged listing, delete by
 * id, and a lookup driven by fields set on a passed result.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamResult;

public interface OexExamResultService {

    int insert(OexExamResult examResult);

    int update(OexExamResult examResult);

    OexExamResult findOne(Long examResultId);

    Page<OexExamResult> getAll(Page<?> page, OexExamResult examResult);

    /**
     * Deletes by id alone, so no other fields of the record are needed.
     */
    int delete(Long examResultId);

    /**
     * 查询学生对应的考试成绩
     * @param examResult 课程id + 学生id
     * @return 学员课程试卷分数
     */
    OexExamResult findOexExamResult(OexExamResult examResult);

}
