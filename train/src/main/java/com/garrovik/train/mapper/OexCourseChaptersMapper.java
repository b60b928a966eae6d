package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.OexCourseStudyDTO;
import com.garrovik.train.entity.OexCourseChapters;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 课程章节表 Mapper 接口
 * </p>
 *
 */
public interface OexCourseChaptersMapper extends BaseMapper<OexCourseChapters> {
    //课程打包后获取课程章节信息
    public Page<OexCourseStudyDTO> getOexCourseChaptersStudyList(@Param(value = "page") Page page,@Param(value = "userId") String userId,@Param(value = "type") String type);
}
