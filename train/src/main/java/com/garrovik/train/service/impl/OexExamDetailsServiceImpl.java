package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamDetails;
import com.garrovik.train.mapper.OexExamDetailsMapper;
import com.garrovik.train.service.OexExamDetailsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexExamDetails.
 */
@Service
@Transactional
public class OexExamDetailsServiceImpl implements OexExamDetailsService {

    private final Logger log = LoggerFactory.getLogger(OexExamDetailsServiceImpl.class);

    @Autowired
	OexExamDetailsMapper oexExamDetailsMapper;

	/**
     * Save a oexExamDetails.
     *
     * @param oexExamDetails the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexExamDetails oexExamDetails) {
        log.debug("Request to save OexExamDetails : {}", oexExamDetails);

        return oexExamDetailsMapper.insert(oexExamDetails);
    }

    /**
     * Update a oexExamDetails.
     *
     * @param oexExamDetails the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexExamDetails oexExamDetails) {
        log.debug("Request to save OexExamDetails : {}", oexExamDetails);
        return  oexExamDetailsMapper.updateById(oexExamDetails);
    }

    /**
     *  Get one oexExamDetails by id.
     *
     *  @param id the id of the entity
     *  @return the entity
     */
    @Override
	@Transactional(readOnly = true)
    public OexExamDetails findOne(Long id) {
        log.debug("Request to get OexExamDetails : {}", id);
        return oexExamDetailsMapper.selectById(id);
    }

	/**
	 *  Get all the oexExamDetailss.
	 *
	 *  @param page the pagination information
	 *  @return the list of entities
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OexExamDetails> getAll(Page page, OexExamDetails oexExamDetails) {
		log.debug("Request to get all OexExamDetails : {}", page);
		QueryWrapper<OexExamDetails> queryWrapper = new QueryWrapper<>();
		// A filter applies only when its field is non-null and non-empty, and filters are joined
		// with AND. An empty probe pages through every detail row.
		if(!StringUtils.isEmpty(oexExamDetails.getId())) {
			queryWrapper.eq("id",oexExamDetails.getId());
		}
		if(!StringUtils.isEmpty(oexExamDetails.getQuestionId())) {
			queryWrapper.eq("question_id",oexExamDetails.getQuestionId());
		}
		if(!StringUtils.isEmpty(oexExamDetails.getAnswer())) {
			// Answer and result match exactly as stored, not by substring.
			queryWrapper.eq("answer",oexExamDetails.getAnswer());
		}
		if(!StringUtils.isEmpty(oexExamDetails.getResult())) {
			queryWrapper.eq("result",oexExamDetails.getResult());
		}
		if(!StringUtils.isEmpty(oexExamDetails.getCreateBy())) {
			queryWrapper.eq("create_by",oexExamDetails.getCreateBy());
		}
		// The create time must equal the stored instant. It is not a date range.
		if(!StringUtils.isEmpty(oexExamDetails.getCreateTime())) {
			queryWrapper.eq("create_time",oexExamDetails.getCreateTime());
		}
		// selectPage returns the Page instance it was given.
		return oexExamDetailsMapper.selectPage(page,queryWrapper);
	}

    /**
     *  Delete the  oexExamDetails by id.
     *
     *  @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexExamDetails : {}", id);
        // This removes the row by primary key. There is no soft-delete flag for exam details.
        return oexExamDetailsMapper.deleteById(id);
    }
}
