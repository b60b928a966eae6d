/*
 * Reports UV and PV figures for a course's online training by course id, beside BaseMapper's CRUD.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexOnlineTrainAccess;

public interface OexOnlineTrainAccessMapper extends BaseMapper<OexOnlineTrainAccess> {
    int getCourseUV(Long courseId);

    int getCoursePV(Long courseId);
}
