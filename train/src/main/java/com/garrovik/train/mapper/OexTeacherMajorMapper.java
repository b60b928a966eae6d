package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexTeacherMajor;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 专业
 */
public interface OexTeacherMajorMapper extends BaseMapper<OexTeacherMajor> {

	/**
	 * 批量查询专业
	 * @param list 专业id列表
	 * @return 专业列表
	 */
	List<String> getMajorByIds(@Param("list") List<String> list);

	/**
	 * 查重
	 * @param majorName 专业名称
	 * @return 专业
	 */
	OexTeacherMajor getByName(String majorName);


}
