package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexDataDict;
import com.garrovik.train.mapper.OexDataDictMapper;
import com.garrovik.train.service.OexDataDictService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexDataDict.
 */
@Service
@Transactional
public class OexDataDictServiceImpl implements OexDataDictService {

    private final Logger log = LoggerFactory.getLogger(OexDataDictServiceImpl.class);

    @Autowired
	OexDataDictMapper oexDataDictMapper;

	/**
     * Save a oexDataDict.
     *
     * @param oexDataDict the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexDataDict oexDataDict) {
        log.debug("Request to save OexDataDict : {}", oexDataDict);

        // No duplicate check is made here, unlike OexCourseStudy insert. Any uniqueness on dict
        // type and code has to come from the database.
        return oexDataDictMapper.insert(oexDataDict);
    }

    /**
     * Update a oexDataDict.
     *
     * @param oexDataDict the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexDataDict oexDataDict) {
        log.debug("Request to save OexDataDict : {}", oexDataDict);
        return  oexDataDictMapper.updateById(oexDataDict);
    }

    /**
     *  Get one oexDataDict by id.
     *
     *  @param id the id of the entity
     *  @return the entity
     */
    @Override
	@Transactional(readOnly = true)
    public OexDataDict findOne(Long id) {
        log.debug("Request to get OexDataDict : {}", id);
        return oexDataDictMapper.selectById(id);
    }

	/**
	 *  Get all the oexDataDicts.
	 *
	 *  @param page the pagination information
	 *  @return the list of entities
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OexDataDict> getAll(Page page, OexDataDict oexDataDict) {
		log.debug("Request to get all OexDataDict : {}", page);
		QueryWrapper<OexDataDict> queryWrapper = new QueryWrapper<>();
		// A filter applies only when its field is non-null and non-empty. All fields match
		// exactly, including the name, and are joined with AND.
		if(!StringUtils.isEmpty(oexDataDict.getId())) {
			queryWrapper.eq("id",oexDataDict.getId());
		}
		if(!StringUtils.isEmpty(oexDataDict.getDictType())) {
			queryWrapper.eq("dict_type",oexDataDict.getDictType());
		}
		if(!StringUtils.isEmpty(oexDataDict.getDictName())) {
			queryWrapper.eq("dict_name",oexDataDict.getDictName());
		}
		if(!StringUtils.isEmpty(oexDataDict.getDictCode())) {
			queryWrapper.eq("dict_code",oexDataDict.getDictCode());
		}
		if(!StringUtils.isEmpty(oexDataDict.getDictValue())) {
			queryWrapper.eq("dict_value",oexDataDict.getDictValue());
		}
		// selectPage hands back the same Page instance it received.
		return oexDataDictMapper.selectPage(page,queryWrapper);
	}

    /**
     *  Delete the  oexDataDict by id.
     *
     *  @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexDataDict : {}", id);
        // This removes the row by primary key. Dictionary entries are not soft-deleted the way the
        // exam categories and banks are.
        return oexDataDictMapper.deleteById(id);
    }
}
