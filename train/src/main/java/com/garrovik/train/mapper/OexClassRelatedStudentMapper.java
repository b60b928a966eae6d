/*
 * Mapper for class–student links: CRUD on OexClassRelatedStudent comes from BaseMapper, plus two
 * lookups by class id, one returning TrainSignInfo rows for unsigned students and one returning
 * student numbers.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.dto.oexClass.OexClassRelatedStudent;
import com.garrovik.train.dto.oexClass.TrainSignInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 班级学员关联
 * </p>
 */
public interface OexClassRelatedStudentMapper extends BaseMapper<OexClassRelatedStudent> {

    List<TrainSignInfo> getUnSignStuByClassId(@Param("classId") Long classId);
    List<String> getStudentNumberByClassId(@Param("classId") Long classId);
}
