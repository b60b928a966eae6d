/*
 * Reads and writes exam bank rows through the bank mapper, and fills in each bank's category name
 * from the category mapper when one bank or a page of banks is read. Deleting is a soft delete:
 * the caller's entity is written with updateById, but only when selectPaperCount finds no papers
 * for the bank; otherwise 0 rows are reported. The paged listing returns only rows whose
 * deleted_id is "0", newest first. The class-level @Transactional covers every public method, and
 * findOne and getAll run read-only.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.OexExamBankStaticDTO;
import com.garrovik.train.entity.OexExamBank;
import com.garrovik.train.entity.OexExamBankCategory;
import com.garrovik.train.mapper.OexExamBankCategoryMapper;
import com.garrovik.train.mapper.OexExamBankMapper;
import com.garrovik.train.service.OexExamBankService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexExamBank.
 */
@Service
@Transactional
public class OexExamBankServiceImpl implements OexExamBankService {

    private final Logger log = LoggerFactory.getLogger(OexExamBankServiceImpl.class);

    @Autowired
    OexExamBankMapper oexExamBankMapper;

    @Autowired
    OexExamBankCategoryMapper oexExamBankCategoryMapper;

    /**
     * Save a oexExamBank.
     *
     * @param oexExamBank the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexExamBank oexExamBank) {
        log.debug("Request to save OexExamBank : {}", oexExamBank);
        return oexExamBankMapper.insert(oexExamBank);
    }

    /**
     * Update a oexExamBank.
     *
     * @param oexExamBank the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexExamBank oexExamBank) {
        log.debug("Request to save OexExamBank : {}", oexExamBank);
        return  oexExamBankMapper.updateById(oexExamBank);
    }

    /**
     *  Get one oexExamBank by id.
     *
     *  @param id the id of the entity
     *  @return the entity
     */
    @Override
	@Transactional(readOnly = true)
    public OexExamBank findOne(Long id) {
        log.debug("Request to get OexExamBank : {}", id);
        OexExamBank oexExamBank = oexExamBankMapper.selectById(id);
        // Returning early keeps a missing bank from leading to a category lookup with no
        // categoryId.
        if(oexExamBank==null){
            return null;
        }
        // The category is a second, separate select; if it is not found, the name stays unset and
        // the bank is still returned.
        OexExamBankCategory oexExamBankCategory  = oexExamBankCategoryMapper.selectById(oexExamBank.getCategoryId());
        if(oexExamBankCategory!=null){
            oexExamBank.setCategoryName(oexExamBankCategory.getName());
        }
        return oexExamBank;
    }

	/**
	 *  Get all the oexExamBanks.
	 *
	 *  @param page the pagination information
	 *  @return the list of entities
	 */
	@Override
	@Transactional(readOnly = true)
    //这里需要注意在分页查询时，分类名称还没填充进去
	public Page<OexExamBank> getAll(Page page, OexExamBank oexExamBank) {
		log.debug("Request to get all OexExamBank : {}", page);
		QueryWrapper<OexExamBank> queryWrapper = new QueryWrapper<>();
		if(!StringUtils.isEmpty(oexExamBank.getId())) {
			queryWrapper.eq("id",oexExamBank.getId());
		}
		if(!StringUtils.isEmpty(oexExamBank.getName())) {
			// Matches any name containing the given text.
			queryWrapper.like("name","%"+oexExamBank.getName()+"%");
		}
		if(!StringUtils.isEmpty(oexExamBank.getCategoryId())) {
			queryWrapper.eq("category_id",oexExamBank.getCategoryId());
		}
		// Status is tested for null only, so a status of 0 still filters.
		if(oexExamBank.getStatus() != null) {
			queryWrapper.eq("status",oexExamBank.getStatus());
		}
        // Rows marked as deleted are left out: only deleted_id "0" counts as live.
        queryWrapper.eq("deleted_id","0");
        queryWrapper.orderByDesc("create_time");
		Page<OexExamBank> pageList = oexExamBankMapper.selectPage(page,queryWrapper);
        List<OexExamBank> list = pageList.getRecords();
        // Each record costs one category select, so a page of 10 banks issues 10 extra queries; a
        // record whose category is gone keeps no name.
        for(OexExamBank node : list){
            OexExamBankCategory oexExamBankCategory  = oexExamBankCategoryMapper.selectById(node.getCategoryId());
            if(oexExamBankCategory!=null){
                node.setCategoryName(oexExamBankCategory.getName());
            }
        }
        return pageList;
	}

    /**
     *  Delete the  oexExamBank by updating it.
     *
     *  @param oexExamBank the entity to update
     */
    @Override
    public int delete(OexExamBank oexExamBank) {
        log.debug("Request to delete OexExamBank : {}", oexExamBank.getId());
        // The paper count is checked before anything is written. updateById then writes whatever
        // fields the caller set on the entity, and nothing here sets deleted_id.
        int paperCount = oexExamBankMapper.selectPaperCount(oexExamBank.getId());
        //试卷大于0，无法删除
        if (paperCount > 0){
            // A 0 result tells the caller the bank is still used by papers; for example,
            // paperCount 3 returns 0 and leaves the row untouched.
            return 0;
        }
        return oexExamBankMapper.updateById(oexExamBank);
    }

    @Override
    public List<OexExamBankStaticDTO> getBankStatic(Long bankId) {
		log.debug("Request to getBankStatic : {}", bankId);
        return oexExamBankMapper.getBankStatic(bankId);
    }
}
