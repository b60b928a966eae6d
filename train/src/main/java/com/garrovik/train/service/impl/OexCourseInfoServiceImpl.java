/*
 * Course service that adds each course's category name to its listings. getAll builds a query
 * wrapper from the non-empty fields of a probe course. getCourseList instead relies on the
 * mapper's own getList query. After paging, both look up each record's category by categoryId
 * through the category mapper and copy its name into categoryName. Insert, update, find and delete
 * forward straight to the course mapper inside the class-level transaction.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexCourseCategory;
import com.garrovik.train.entity.OexCourseInfo;
import com.garrovik.train.mapper.OexCourseCategoryMapper;
import com.garrovik.train.mapper.OexCourseInfoMapper;
import com.garrovik.train.service.OexCourseInfoService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class OexCourseInfoServiceImpl implements OexCourseInfoService {

    private final Logger log = LoggerFactory.getLogger(OexCourseInfoServiceImpl.class);

    @Autowired
    OexCourseInfoMapper oexCourseInfoMapper;
    /**
     * This second mapper is used only for the category-name lookup in the two list methods.
     */
    @Autowired
    OexCourseCategoryMapper oexCourseCategoryMapper;

    @Override
    public int insert(OexCourseInfo oexCourseInfo) {
        log.debug("Request to save OexCourseInfo : {}", oexCourseInfo);
        return oexCourseInfoMapper.insert(oexCourseInfo);
    }

    @Override
    public int update(OexCourseInfo oexCourseInfo) {
        log.debug("Request to save OexCourseInfo : {}", oexCourseInfo);
        return oexCourseInfoMapper.updateById(oexCourseInfo);
    }

    @Override
    @Transactional(readOnly = true)
    public OexCourseInfo findOne(Long id) {
        log.debug("Request to get OexCourseInfo : {}", id);
        return oexCourseInfoMapper.selectById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCourseInfo> getAll(Page page, OexCourseInfo oexCourseInfo) {
        log.debug("Request to get all OexCourseInfo : {}", page);
        QueryWrapper<OexCourseInfo> queryWrapper = new QueryWrapper<>();
        if(!StringUtils.isEmpty(oexCourseInfo.getId())){
            queryWrapper.eq("id", oexCourseInfo.getId());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getName())){
            // The name is a substring match. Every other filter, including course_tags, needs an
            // exact match on the whole value.
            queryWrapper.like("name", "%"+oexCourseInfo.getName()+"%");
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getCategoryId())){
            queryWrapper.eq("category_id", oexCourseInfo.getCategoryId());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getChapters())){
            queryWrapper.eq("chapters", oexCourseInfo.getChapters());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getCourseCredit())){
            queryWrapper.eq("course_credit", oexCourseInfo.getCourseCredit());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getTeacherId())){
            queryWrapper.eq("teacher_id", oexCourseInfo.getTeacherId());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getTeacherIntegral())){
            queryWrapper.eq("teacher_integral", oexCourseInfo.getTeacherIntegral());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getCourseTags())){
            queryWrapper.eq("course_tags", oexCourseInfo.getCourseTags());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getCourseModel())){
            queryWrapper.eq("course_model", oexCourseInfo.getCourseModel());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getCreateBy())){
            queryWrapper.eq("create_by", oexCourseInfo.getCreateBy());
        }
        if(!StringUtils.isEmpty(oexCourseInfo.getCreateTime())){
            queryWrapper.eq("create_time", oexCourseInfo.getCreateTime());
        }
        // selectPage fills the Page it was given and returns it, which is why the cast at the
        // return can succeed.
        IPage<OexCourseInfo>  pageList  = oexCourseInfoMapper.selectPage(page,queryWrapper);
        List<OexCourseInfo> list = pageList.getRecords();
        for(OexCourseInfo entity : list){
            // Costs one extra query per record. A course whose category no longer exists keeps a
            // null categoryName, and the row is still returned.
            OexCourseCategory oexCourseCategory = oexCourseCategoryMapper.selectById(entity.getCategoryId());
            if(oexCourseCategory != null)
                entity.setCategoryName(oexCourseCategory.getName());
        }
        return (Page<OexCourseInfo>) pageList;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<OexCourseInfo> getCourseList(Page page,OexCourseInfo oexCourseInfo) {
        log.debug("Request to get all OexCourseInfo : {}", page);

       // Filter handling here is whatever the mapper's getList query does with the probe entity.
       // This service adds only the category name.
       Page<OexCourseInfo>  pageList  = oexCourseInfoMapper.getList(page ,oexCourseInfo);
       List<OexCourseInfo> list = pageList.getRecords();
        for(OexCourseInfo entity : list){
            OexCourseCategory oexCourseCategory = oexCourseCategoryMapper.selectById(entity.getCategoryId());
            if(oexCourseCategory != null)
                entity.setCategoryName(oexCourseCategory.getName());
        }
        return pageList;
    }

    @Override
    public int delete(Long id) {
        log.debug("Request to delete OexCourseInfo : {}", id);
        return oexCourseInfoMapper.deleteById(id);
    }
}
