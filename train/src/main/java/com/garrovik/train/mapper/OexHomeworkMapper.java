/*
 * Manages homework per course: lookup and count by course id, publishing and unpublishing, and
 * listing homework not yet published.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexHomework;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OexHomeworkMapper extends BaseMapper<OexHomework> {

    OexHomework getOexHomeworkByCourseId(@Param("courseId") Long id);

    /**
     * Returns the affected row count, so zero shows that no row matched.
     */
    int publish(OexHomework oexHomework);

    int cancelPublish(@Param("id") Long id);

    int selectCountByCourseId(@Param("courseId") Long courseId);

    List<OexHomework> getNotPublishedHomework();
}
