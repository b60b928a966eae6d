package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexTeacherPosition;

import java.util.List;

/**
 * 师资职务Dao
 */
public interface OexTeacherPositionMapper extends BaseMapper<OexTeacherPosition> {

	/**
	 * 查询全量的师资职务
	 * @return list
	 */
	List<OexTeacherPosition> getAllOexTeacherPosition();

	/**
	 * 获取该岗位下的讲师数
	 * @param id id主键
	 * @return 讲师数
	 */
	int selectTeacherCount(Long id);

	/**
	 * 查重
	 * @param positionName 师资名称
	 * @return 师资职务
	 */
	OexTeacherPosition getByName(String positionName);

}
