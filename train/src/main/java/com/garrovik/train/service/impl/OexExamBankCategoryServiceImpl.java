package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExamBankCategory;
import com.garrovik.train.mapper.OexExamBankCategoryMapper;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.service.OexExamBankCategoryService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexExamBankCategory.
 */
@Service
@Transactional
public class OexExamBankCategoryServiceImpl implements OexExamBankCategoryService {

	private final Logger log = LoggerFactory.getLogger(OexExamBankCategoryServiceImpl.class);

    @Autowired
	OexExamBankCategoryMapper oexExamBankCategoryMapper;

	@Autowired
	OexExamBankMapper oexExamBankMapper;



	/**
     * Save a oexExamBankCategory.
     *
     * @param oexExamBankCategory the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexExamBankCategory oexExamBankCategory) {

        return oexExamBankCategoryMapper.insert(oexExamBankCategory);
    }

    /**
     * Update a oexExamBankCategory.
     *
     * @param oexExamBankCategory the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexExamBankCategory oexExamBankCategory) {

        return  oexExamBankCategoryMapper.updateById(oexExamBankCategory);
    }

    /**
     *  Get one oexExamBankCategory by id.
     *
     *  @param id the id of the entity
     *  @return the entity
     */
    @Override
    public OexExamBankCategory findOne(Long id) {
        return oexExamBankCategoryMapper.selectById(id);
    }

	/**
	 *  Get all the oexExamBankCategorys.
	 *
	 *  @param page the pagination information
	 *  @return the list of entities
	 */
	@Override

	public Page<OexExamBankCategory> getAll(Page page, OexExamBankCategory oexExamBankCategory) {
		log.debug("Request to get all OexExamCategory : {}", page);
		QueryWrapper<OexExamBankCategory> queryWrapper = new QueryWrapper<>();
		if(!StringUtils.isEmpty(oexExamBankCategory.getName())) {
			queryWrapper.like("name","%"+oexExamBankCategory.getName()+"%");
		}
		// Only rows with deleted_id "0" are listed, so soft-deleted categories drop out of paging.
		queryWrapper.eq("deleted_id","0");
		return oexExamBankCategoryMapper.selectPage(page,queryWrapper);
	}

	@Override
	public List<OexExamBankCategory> getAllRecords() {
		QueryWrapper<OexExamBankCategory> queryWrapper = new QueryWrapper<>();
		// The same soft-delete filter as getAll applies, but without paging or a name filter.
		queryWrapper.eq("deleted_id","0");
		return oexExamBankCategoryMapper.selectList(queryWrapper);
	}
	/**
     *  Delete the  oexExamBankCategory by updating it.
     *
     *  @param oexExamBankCategory the entity to update
     */
    @Override
    public int delete(OexExamBankCategory oexExamBankCategory) {
		// Every category id returned by the mapper is scanned in full. Long.equals compares
		// values, so a null id on the argument never matches and the update goes ahead.
		List<Long> oexExamBankCategorys = oexExamBankMapper.findOexExamBankCategory();
		// 题库分类下存在题目，无法删除
		for (Long oexExamBankCategoryid : oexExamBankCategorys) {
			if (oexExamBankCategoryid.equals(oexExamBankCategory.getId()))
				return 0;
		}
        // Deletion is an update. The caller must set the soft-delete field on the entity, because
        // nothing is set here. The result is 0 when the category still holds questions or the id
        // is unknown.
        return oexExamBankCategoryMapper.updateById(oexExamBankCategory);
    }

    @Override
    public void batchSave(List<OexExamBankCategory> oexExamBankCategoryList) {
        for (OexExamBankCategory oexExamBankCategory : oexExamBankCategoryList) {
            // A non-null id means update and a null id means insert. Because the class is
            // transactional, a runtime failure partway through rolls back the whole batch.
            if (oexExamBankCategory.getId() != null) {
                //修改
                oexExamBankCategoryMapper.updateById(oexExamBankCategory);
            }else{
                //新增
                oexExamBankCategory.setDeletedId("0");
                // Only new rows get deleted_id "0" and a create time. That marker is what makes
                // them visible to getAll and getAllRecords.
                oexExamBankCategory.setCreateTime(new Date());
                oexExamBankCategoryMapper.insert(oexExamBankCategory);
            }
        }
    }
}
