package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexTeacherLevel;

import java.util.List;

/**
 * 师资等级
 */
public interface OexTeacherLevelMapper extends BaseMapper<OexTeacherLevel> {

	/**
	 * 查询全量的师资等级
	 * @return list
	 */
	List<OexTeacherLevel> getAllOexTeacherLevel();

	/**
	 * 获取等级下的讲师数
	 * @param id 等级ID
	 * @return 返回讲师数
	 */
	int selectTeacherCount(Long id);

	/**
	 * 查重
	 * @param levelName 等级名
	 * @return 师资等级
	 */
	OexTeacherLevel getByName(String levelName);

}
