package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamCategory;
import com.garrovik.train.mapper.OexExamCategoryMapper;
import com.garrovik.train.service.OexExamCategoryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexExamCategory.
 */
@Service
@Transactional
public class OexExamCategoryServiceImpl implements OexExamCategoryService {

    private final Logger log = LoggerFactory.getLogger(OexExamCategoryServiceImpl.class);

    @Autowired
	OexExamCategoryMapper oexExamCategoryMapper;

	/**
     * Save a oexExamCategory.
     *
     * @param oexExamCategory the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexExamCategory oexExamCategory) {
        log.debug("Request to save OexExamCategory : {}", oexExamCategory);

        // The insert does not set deleted_id. Unless the caller sets it to "0", the new row will
        // not appear in getAll.
        return oexExamCategoryMapper.insert(oexExamCategory);
    }

    /**
     * Update a oexExamCategory.
     *
     * @param oexExamCategory the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexExamCategory oexExamCategory) {
        log.debug("Request to save OexExamCategory : {}", oexExamCategory);
        return  oexExamCategoryMapper.updateById(oexExamCategory);
    }

    /**
     *  Get one oexExamCategory by id.
     *
     *  @param id the id of the entity
     *  @return the entity
     */
    @Override
	@Transactional(readOnly = true)
    public OexExamCategory findOne(Long id) {
        log.debug("Request to get OexExamCategory : {}", id);
        return oexExamCategoryMapper.selectById(id);
    }

	/**
	 *  Get all the oexExamCategorys.
	 *
	 *  @param page the pagination information
	 *  @return the list of entities
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OexExamCategory> getAll(Page page, OexExamCategory oexExamCategory) {
		log.debug("Request to get all OexExamCategory : {}", page);
		QueryWrapper<OexExamCategory> queryWrapper = new QueryWrapper<>();
		if(!StringUtils.isEmpty(oexExamCategory.getId())) {
			queryWrapper.eq("id",oexExamCategory.getId());
		}
		if(!StringUtils.isEmpty(oexExamCategory.getName())) {
			// The name matches as a substring, while the id and description must match exactly.
			queryWrapper.like("name","%"+oexExamCategory.getName()+"%");
		}
		if(!StringUtils.isEmpty(oexExamCategory.getDescription())) {
			queryWrapper.eq("description",oexExamCategory.getDescription());
		}
        // Only rows with deleted_id "0" are listed, so soft-deleted categories drop out.
        queryWrapper.eq("deleted_id", "0");
		return oexExamCategoryMapper.selectPage(page,queryWrapper);
	}

    /**
     *  Delete the  oexExamCategory by updating it.
     *
     *  @param oexExamCategory the entity to update
     */
    @Override
    public int delete(OexExamCategory oexExamCategory) {
        log.debug("Request to delete OexExamCategory : {}", oexExamCategory);
        // Deletion is an update, and no check is made for records still using this category. The
        // caller must set the soft-delete field, because nothing is set here.
        return oexExamCategoryMapper.updateById(oexExamCategory);
    }
}
