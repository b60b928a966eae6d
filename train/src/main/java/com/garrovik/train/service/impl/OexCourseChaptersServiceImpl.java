/*
 * Transactional CRUD service for course chapters, with a filtered, paged listing. getAll turns
 * each filled-in field of the probe entity into one AND condition on its column, and the chapter
 * name is matched as a substring. The other methods log and forward to the mapper.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseChapters;
import com.garrovik.train.mapper.OexCourseChaptersMapper;
import com.garrovik.train.service.OexCourseChaptersService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexCourseChaptersServiceImpl implements OexCourseChaptersService {

    private final Logger log = LoggerFactory.getLogger(OexCourseChaptersServiceImpl.class);

    @Autowired
    OexCourseChaptersMapper oexCourseChaptersMapper;

    @Override
    public int insert(OexCourseChapters oexCourseChapters) {
        log.debug("Request to save OexCourseChapters : {}", oexCourseChapters);
        return oexCourseChaptersMapper.insert(oexCourseChapters);
    }

    @Override
    public int update(OexCourseChapters oexCourseChapters) {
        log.debug("Request to save OexCourseChapters : {}", oexCourseChapters);
        return oexCourseChaptersMapper.updateById(oexCourseChapters);
    }

    @Override
    @Transactional(readOnly = true)
    public OexCourseChapters findOne(Long id) {
        log.debug("Request to get OexCourseChapters : {}", id);
        return oexCourseChaptersMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCourseChapters> getAll(Page page, OexCourseChapters oexCourseChapters) {
        log.debug("Request to get all OexCourseChapters : {}", page);
        // StringUtils.isEmpty(Object) treats only null and "" as empty. A numeric field such as
        // chapterDuration set to 0 therefore still adds a filter.
        QueryWrapper<OexCourseChapters> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexCourseChapters.getId())){
            queryWrapper.eq("id", oexCourseChapters.getId());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getCourseId())){
            queryWrapper.eq("course_id", oexCourseChapters.getCourseId());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getChapterName())){
            // Only the chapter name uses LIKE. Every other field needs an exact match.
            queryWrapper.like("chapter_name", "%"+oexCourseChapters.getChapterName()+"%");
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getChapterDuration())){
            queryWrapper.eq("chapter_duration", oexCourseChapters.getChapterDuration());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getFileUrl())){
            queryWrapper.eq("file_url", oexCourseChapters.getFileUrl());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getFileUrl1())){
            // The five file URL columns are filtered independently. A chapter matches only if
            // every supplied URL equals the value in its own column.
            queryWrapper.eq("file_url1", oexCourseChapters.getFileUrl1());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getFileUrl2())){
            queryWrapper.eq("file_url2", oexCourseChapters.getFileUrl2());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getFileUrl3())){
            queryWrapper.eq("file_url3", oexCourseChapters.getFileUrl3());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getFileUrl4())){
            queryWrapper.eq("file_url4", oexCourseChapters.getFileUrl4());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getCreateBy())){
            queryWrapper.eq("create_by", oexCourseChapters.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexCourseChapters.getCreateTime())){
            queryWrapper.eq("create_time", oexCourseChapters.getCreateTime());
        }
        // With no ordering set, the order of rows across pages is whatever the database returns.
        // With no fields set, all chapters are paged.
        return oexCourseChaptersMapper.selectPage(page, queryWrapper);
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexCourseChapters : {}", id);

        return oexCourseChaptersMapper.deleteById(id);
    }
}
