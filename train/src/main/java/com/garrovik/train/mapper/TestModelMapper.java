/*
 * MyBatis mapper for TestModel rows: single insert, null-skipping insert, batch insert, update,
 * and an id-bounded lookup; mapped SQL must use each @Param name (testModel, testModels, minId) to
 * reach its argument.
 */
package com.garrovik.train.mapper;

import com.garrovik.train.model.TestModel;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TestModelMapper {

    /**
     * 保存
     */
    int insert(@Param("testModel") TestModel testModel);

    /**
     * 保存 忽略null字段
     */
    int insertSelective(@Param("testModel") TestModel testModel);


    /**
     * 批量保存
     */
    int insertList(@Param("testModels") List<TestModel> testModels);

    /**
     * The int is the affected-row count reported by MyBatis, so zero means no row matched.
     */
    int update(@Param("testModel") TestModel testModel);

    List<TestModel> findByIdGreaterThan(@Param("minId") Integer minId);

}
