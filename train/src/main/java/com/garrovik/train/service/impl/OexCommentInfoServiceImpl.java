/*
 * Thin transactional CRUD service for comment records: each public method logs its request at
 * debug level and hands off directly to the comment mapper, passing back the mapper's result
 * unchanged. The class-level @Transactional wraps every call in its own transaction, and the reads
 * narrow it to read-only. No filtering or checks happen here.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCommentInfo;
import com.garrovik.train.mapper.OexCommentInfoMapper;
import com.garrovik.train.service.OexCommentInfoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OexCommentInfoServiceImpl implements OexCommentInfoService {

    private final Logger log = LoggerFactory.getLogger(OexCommentInfoServiceImpl.class);

    @Autowired
    OexCommentInfoMapper oexCommentInfoMapper;

    @Override
    public int insert(OexCommentInfo oexCommentInfo) {
        log.debug("Request to save OexCommentInfo : {}", oexCommentInfo);
        // The returned int is the mapper's affected-row count, passed back to the caller as is.
        return oexCommentInfoMapper.insert(oexCommentInfo);
    }

    @Override
    public int update(OexCommentInfo oexCommentInfo) {
        log.debug("Request to save OexCommentInfo : {}", oexCommentInfo);
        // Updates the row matched by the entity's id.
        return oexCommentInfoMapper.updateById(oexCommentInfo);
    }

    @Override
    @Transactional(readOnly = true)
    public OexCommentInfo findOne(Long id) {
        log.debug("Request to get OexCommentInfo : {}", id);
        return oexCommentInfoMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCommentInfo> getAll(Page page, OexCommentInfo oexCommentInfo) {
        log.debug("Request to get all OexCommentInfo : {}", page);

        return oexCommentInfoMapper.getList(page, oexCommentInfo);
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexCommentInfo : {}", id);

        return oexCommentInfoMapper.deleteById(id);
    }
}
