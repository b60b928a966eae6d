package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexTrainType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训类别
 */
public interface OexTrainTypeMapper extends BaseMapper<OexTrainType> {

	/**
	 * 获取培训类型列表 一列结构
	 * @return
	 */
	List<OexTrainType> getTypeList();

	/**
	 * 根据id删除type
	 * @param id 主键
	 * @return 删除成功的行数
	 */
	Integer updateDelete(@Param("id") String id);

	/**
	 * 根据id修改type
	 * @param id 主键
	 * @param name 新名称
	 * @return 修改成功的行数
	 */
	Integer updateName(@Param("id") String id, @Param("name") String name);
}
