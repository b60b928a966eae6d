/*
 * Reads homework check records by mapping id, with submit and check counts for an id.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexHomeworkCheck;

import java.util.List;

public interface OexHomeworkCheckMapper extends BaseMapper<OexHomeworkCheck> {

    List<OexHomeworkCheck> getAll(OexHomeworkCheck oexHomeworkCheck);

    OexHomeworkCheck getLatestOne(Long homeworkStudentId);


    List<OexHomeworkCheck> findByMappingId(Long id);

    /**
     * A single unannotated parameter binds under any name inside the statement.
     */
    int selectSubmitCount(Long id);

    int selectCheckCount(Long id);
}
