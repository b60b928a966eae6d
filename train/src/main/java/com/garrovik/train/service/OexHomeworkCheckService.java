/*
 * Declares the service for homework check records, each tied to a homework-student mapping id.
 * Besides basic create, update, lookup and delete, it reads the latest or all records for one
 * mapping, saves and sends back work, and cancels or repeats a submission.
 */
package com.garrovik.train.service;

import com.entity.request.PageReq;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.entity.OexHomeworkCheck;

import java.util.List;

public interface OexHomeworkCheckService {

    int insert(OexHomeworkCheck homeworkCheck);

    int update(OexHomeworkCheck homeworkCheck);

    OexHomeworkCheck findOne(Long homeworkCheckId);

    /**
     * 查询最新的一条作业数据
     *
     * @param mappingId
     * @return
     */
     OexHomeworkCheck getLatestOne(Long mappingId);

    /**
     * Pages with PageHelper's PageReq and PageInfo rather than the MyBatis-Plus Page type that
     * other services use.
     */
    PageInfo<OexHomeworkCheck> getAll(PageReq pageReq, OexHomeworkCheck homeworkCheck);

    int delete(OexHomeworkCheck homeworkCheck);

    /**
     * Acts on a mapping id rather than on a single check record.
     */
    void cancelSubmit(Long mappingId);

    /**
     * 根据作业-学生映射id查询作业列表
     */
    List<OexHomeworkCheck> findByMappingId(Long mappingId);

    /**
     * 保存作业
     */
    int saveOexHomework(OexHomeworkCheck homeworkCheck);

    /**
     * 打回作业
     */
    int correctOexHomework(OexHomeworkCheck homeworkCheck);

    /**
     * Keyed by the same mapping id as findByMappingId and getLatestOne.
     */
    List<OexHomeworkCheck> getHomeworkContent(Long mappingId);

    /**
     * Takes a whole check record, where cancelSubmit takes only a mapping id.
     */
    void submitAgain(OexHomeworkCheck oexHomeworkCheck);
}
