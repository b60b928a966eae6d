package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexUserGroup;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 用户群 服务类
 * </p>
 *
 */
public interface OexUserGroupService {
	/**
	 * 保存数据
	 * @param : [userGroup]
	 * @return : int
	 */
	int insert(OexUserGroup userGroup);

	/** 
	 * 更新数据
	 * @param : [userGroup]
	 * @return : int
	 */
	int update(OexUserGroup userGroup);

	/** 
	 * 通过主键ID进行查询
	 * @param : [id]
	 * @return : com.garrovik.train.entity.OexUserGroup
	 */
	OexUserGroup findOne(Serializable id);

	/** 
	 * 获取所有数据
	 * @param : [page, userGroup]
	 * @return : com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.garrovik.train.entity.OexUserGroup>
	 */
	Page<OexUserGroup> getAll(Page page, OexUserGroup userGroup);

	/** 
	 * 逻辑删除
	 * @param : [userGroup]
	 * @return : int
	 */
	int delete(OexUserGroup userGroup);

	/** 
	 * 获取所有的数据群
	 * @param : []
	 * @return : java.util.List<com.garrovik.train.entity.OexUserGroup>
	 */
    List<OexUserGroup> getALLOexUserGroup();

}
