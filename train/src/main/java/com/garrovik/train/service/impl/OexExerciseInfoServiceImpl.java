/*
 * Stores and queries exercise rows through a MyBatis-Plus mapper and, when listing, adds chapter
 * names read through a second mapper for course chapters. insert, update, findOne and delete each
 * make one call to the exercise mapper. getAll builds conditions from the non-empty fields of a
 * sample entity, with title matched as a substring and the rest by equality, fetches one page,
 * then passes that page's records to loadChapterName, which sets each record's chapterName from
 * its chapter row. Because the records are changed in place, the page returned already carries the
 * names.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseChapters;
import com.garrovik.train.entity.OexExerciseInfo;
import com.garrovik.train.mapper.OexCourseChaptersMapper;
import com.garrovik.train.mapper.OexExerciseInfoMapper;
import com.garrovik.train.service.OexExerciseInfoService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 作业
 *
 *
 */
@Service
@Transactional
public class OexExerciseInfoServiceImpl implements OexExerciseInfoService {

    /**
     * Every public method runs in a transaction from the class-level annotation. findOne and
     * getAll override it as read-only.
     */
    private final Logger log = LoggerFactory.getLogger(OexExerciseInfoServiceImpl.class);

    /**
     * Spring injects this after construction, so an instance made with new outside the container
     * has it null.
     */
    @Autowired
    OexExerciseInfoMapper oexExerciseInfoMapper;

    /**
     * Used only by loadChapterName, to read chapters by id.
     */
    @Autowired
    OexCourseChaptersMapper oexCourseChaptersMapper;

    /**
     * Returns the mapper's affected-row count.
     */
    @Override
    public int insert(OexExerciseInfo oexExerciseInfo) {
        log.debug("Request to save OexExerciseInfo : {}", oexExerciseInfo);
        return oexExerciseInfoMapper.insert(oexExerciseInfo);
    }

    /**
     * Matches the row by the entity's id, so a return of 0 means no row had that id.
     */
    @Override
    public int update(OexExerciseInfo oexExerciseInfo) {
        log.debug("Request to save OexExerciseInfo : {}", oexExerciseInfo);
        return oexExerciseInfoMapper.updateById(oexExerciseInfo);
    }

    /**
     * Returns null when no row has the given id; chapterName is not filled on this path.
     */
    @Override
    @Transactional(readOnly = true)
    public OexExerciseInfo findOne(Long id) {
        log.debug("Request to get OexExerciseInfo : {}", id);
        return oexExerciseInfoMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexExerciseInfo> getAll(Page page, OexExerciseInfo oexExerciseInfo) {
        log.debug("Request to get all OexExerciseInfo : {}", page);
        // A new wrapper per call keeps conditions from earlier requests from carrying over. The
        // sample entity must not be null, since its getters are called without a check.
        QueryWrapper<OexExerciseInfo> queryWrapper = new QueryWrapper();
        if (!StringUtils.isEmpty(oexExerciseInfo.getId())) {
            queryWrapper.eq("id", oexExerciseInfo.getId());
        }

        if (!StringUtils.isEmpty(oexExerciseInfo.getTitle())) {
            // like() already wraps the value in %, so "abc" becomes "%%abc%%". That matches the
            // same rows as "%abc%". A % or _ inside the title also acts as a wildcard.
            queryWrapper.like("title", "%" + oexExerciseInfo.getTitle() + "%");
        }

        // For example, a sample with title "loop" and courseId 5 set finds rows whose title
        // contains "loop" and whose course_id is 5.
        if (!StringUtils.isEmpty(oexExerciseInfo.getCourseId())) {
            queryWrapper.eq("course_id", oexExerciseInfo.getCourseId());
        }

        if (!StringUtils.isEmpty(oexExerciseInfo.getChapterId())) {
            queryWrapper.eq("chapter_id", oexExerciseInfo.getChapterId());
        }

        if (!StringUtils.isEmpty(oexExerciseInfo.getContent())) {
            queryWrapper.eq("content", oexExerciseInfo.getContent());
        }

        if (!StringUtils.isEmpty(oexExerciseInfo.getCreateBy())) {
            queryWrapper.eq("create_by", oexExerciseInfo.getCreateBy());
        }

        if (!StringUtils.isEmpty(oexExerciseInfo.getCreateTime())) {
            queryWrapper.eq("create_time", oexExerciseInfo.getCreateTime());
        }

        // selectPage stores the rows of the requested page on the page object it was given and
        // returns that same object.
        Page<OexExerciseInfo> pageList = oexExerciseInfoMapper.selectPage(page, queryWrapper);

        List<OexExerciseInfo> nodeList = pageList.getRecords();
        // Chapter names are filled after paging, only for the records on this page.
        loadChapterName(nodeList);
        return pageList;
    }

    /**
     * Runs inside getAll's read-only transaction, because a call from within this instance does
     * not pass through Spring's transactional proxy. An empty list makes no lookups.
     */
    private void loadChapterName(List<OexExerciseInfo> list) {
        for (OexExerciseInfo entity : list) {
            // This costs one lookup per record. A missing chapter leaves chapterName unset.
            OexCourseChapters parent = oexCourseChaptersMapper.selectById(entity.getChapterId());
            if (parent != null) {
                entity.setChapterName(parent.getChapterName());
            }
        }
    }

    /**
     * Returns the number of rows removed, 0 if the id is absent.
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexExerciseInfo : {}", id);
        return oexExerciseInfoMapper.deleteById(id);
    }
}
