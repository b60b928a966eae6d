package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.dto.OexCourseStudyDTO;
import com.garrovik.train.entity.OexCourseStudy;
import com.garrovik.train.mapper.OexCourseStudyMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.service.OexCourseStudyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Service Implementation for managing OexCourseStudy.
 */
@Service
@Transactional
public class OexCourseStudyServiceImpl implements OexCourseStudyService {

    private final Logger log = LoggerFactory.getLogger(OexCourseStudyServiceImpl.class);

    @Autowired
	OexCourseStudyMapper oexCourseStudyMapper;

    @Autowired
	OexStudentMapper oexStudentMapper;
	/**
     * Save a oexCourseStudy.
     *
     * @param oexCourseStudy the entity to save
     * @return the number of affected rows
     */
    @Override
    public int insert(OexCourseStudy oexCourseStudy) {
        log.debug("Request to save OexCourseStudy : {}", oexCourseStudy);
        // 已存在相同课程、章节和学员的记录时不再重复插入
        Map<String,Object> columnMap = new HashMap<>();
        columnMap.put("course_id",oexCourseStudy.getCourseId());
        columnMap.put("chapter_id",oexCourseStudy.getChapterId());
        columnMap.put("student_number",oexCourseStudy.getStudentNumber());
        // The match is on course, chapter and student together. The same student on another
        // chapter of the course still gets a new row.
        List<OexCourseStudy> list = oexCourseStudyMapper.selectByMap(columnMap);
        if(null != list && !list.isEmpty()){
            // The caller's object gets the existing row's id. The 0 result is what tells the
            // caller the row already existed, as opposed to 1 from a real insert.
            oexCourseStudy.setId(list.get(0).getId());
            return 0;
        }
        return oexCourseStudyMapper.insert(oexCourseStudy);
    }

    /**
     * Update a oexCourseStudy.
     *
     * @param oexCourseStudy the entity to update
     * @return the number of affected rows
     */
    @Override
    public int update(OexCourseStudy oexCourseStudy) {
        log.debug("Request to save OexCourseStudy : {}", oexCourseStudy);
        // updateById matches on the entity's id, so the id must be set. The result is 0 when no
        // row has that id.
        return  oexCourseStudyMapper.updateById(oexCourseStudy);
    }

    /**
     *  Get one oexCourseStudy by id.
     *
     *  @param id the id of the entity
     *  @return the entity
     */
    @Override
	@Transactional(readOnly = true)
    public OexCourseStudy findOne(Long id) {
        log.debug("Request to get OexCourseStudy : {}", id);
        return oexCourseStudyMapper.selectById(id);
    }

	/**
	 *  Get all the oexCourseStudys.
	 *
	 *  @param page the pagination information
	 *  @return the list of entities
	 */
	@Override
	@Transactional(readOnly = true)
	public Page<OexCourseStudy> getAll(Page page, OexCourseStudy oexCourseStudy) {
		log.debug("Request to get all OexCourseStudy : {}", page);
		QueryWrapper<OexCourseStudy> queryWrapper = new QueryWrapper<>();
		// Each filter is added only when the probe field is non-null, and for strings non-empty.
		// Filters are joined with AND, so a probe with no fields set pages through every row. The
		// probe itself must not be null.
		if(!StringUtils.isEmpty(oexCourseStudy.getId())) {
			queryWrapper.eq("id",oexCourseStudy.getId());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getCourseId())) {
			queryWrapper.eq("course_id",oexCourseStudy.getCourseId());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getChapterId())) {
			queryWrapper.eq("chapter_id",oexCourseStudy.getChapterId());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getDeptName())) {
			queryWrapper.eq("dept_name",oexCourseStudy.getDeptName());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getStudentNumber())) {
			queryWrapper.eq("student_number",oexCourseStudy.getStudentNumber());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getStudentName())) {
			queryWrapper.eq("student_name",oexCourseStudy.getStudentName());
		}
		// Study times match exactly, not as a range. A filter set to a time only finds rows stored
		// with that same instant.
		if(!StringUtils.isEmpty(oexCourseStudy.getStartStudyTime())) {
			queryWrapper.eq("start_study_time",oexCourseStudy.getStartStudyTime());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getEndStudyTime())) {
			queryWrapper.eq("end_study_time",oexCourseStudy.getEndStudyTime());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getExecution())) {
			queryWrapper.eq("execution",oexCourseStudy.getExecution());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getCreateBy())) {
			queryWrapper.eq("create_by",oexCourseStudy.getCreateBy());
		}
		if(!StringUtils.isEmpty(oexCourseStudy.getCreateTime())) {
			queryWrapper.eq("create_time",oexCourseStudy.getCreateTime());
		}
		// selectPage returns the page it was given, filled with records and total.
		return oexCourseStudyMapper.selectPage(page,queryWrapper);
	}

    /**
     *  Delete the  oexCourseStudy by id.
     *
     *  @param id the id of the entity
     */
    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexCourseStudy : {}", id);
        return oexCourseStudyMapper.deleteById(id);
    }

	@Override
	public Page<OexCourseStudyDTO> getStudyList(Page<?> page, Long courseId, String deptName, String position, String studentName, String chapterName) {
		// These keys must match the parameter names used by the mapper's getStudyList query. Null
		// arguments are put in as null.
		Map<String,Object> params = new HashMap<>();
		params.put("courseId", courseId);
		params.put("deptName", deptName);
		params.put("position", position);
		params.put("studentName", studentName);
		params.put("chapterName", chapterName);
    	return oexCourseStudyMapper.getStudyList(page, params);
	}

	@Override
	public List<OexCourseStudyDTO> getOexCourseChaptersStudyList(Long courseId, String userId, String type) {
    	// Arguments go straight to the mapper with no defaults or checks.
    	return  oexCourseStudyMapper.getOexCourseChaptersStudyList(courseId, userId, type);
	}
}
