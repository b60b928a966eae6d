/*
 * Declares create, update, lookup by Long id, paged listing with a model argument, and delete by
 * id for comment records.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCommentInfo;

/**
 * 评论主表 服务类
 */
public interface OexCommentInfoService {

    int insert(OexCommentInfo model);

    int update(OexCommentInfo model);

    OexCommentInfo findOne(Long id);

    Page<OexCommentInfo> getAll(Page<?> page, OexCommentInfo model);

    int delete(Long id);
}
