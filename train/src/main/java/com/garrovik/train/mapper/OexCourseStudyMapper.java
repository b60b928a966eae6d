/*
 * Mapper for course study records. getStudyList is paged and takes its filters as a free-form map,
 * and getOexCourseChaptersStudyList returns one course's chapter study rows for a user and type as
 * a plain list.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.OexCourseStudyDTO;
import com.garrovik.train.entity.OexCourseStudy;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 课程学习记录表 Mapper 接口
 * </p>
 *
 */
public interface OexCourseStudyMapper extends BaseMapper<OexCourseStudy> {
    /**
     * The map reaches the SQL as "params", so filter keys there must match the names the SQL
     * reads.
     */
    Page<OexCourseStudyDTO> getStudyList(@Param(value = "page") Page page, @Param(value = "params") Map<String, Object> params);
    //课程打包后获取课程章节信息
    public List<OexCourseStudyDTO> getOexCourseChaptersStudyList(@Param(value = "courseId") Long courseId,@Param(value = "userId") String userId,@Param(value = "type") String type);
}
