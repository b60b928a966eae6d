/*
 * Manages homework check records, each of which holds one submission's status, submit time and
 * check time for a homework-to-student mapping, together with the per-content rows that link that
 * check to homework contents. Saving reuses the latest check for a mapping, or creates one when
 * none exists, and replaces its content links. Resubmitting always adds a new check. Reading
 * content gathers every check that shares a mapping and fills in each linked content's text.
 * Several methods dereference looked-up records without null checks, so the referenced rows must
 * exist.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.entity.request.PageReq;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.garrovik.train.entity.OexHomeWorkStudentMapping;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.entity.OexHomeworkContent;
import com.garrovik.train.entity.OexHomeworkStuCheckMapping;
import com.garrovik.train.mapper.OexHomeWorkStudentMappingMapper;
import com.garrovik.train.mapper.OexHomeworkCheckMapper;
import com.garrovik.train.mapper.OexHomeworkContentMapper;
import com.garrovik.train.mapper.OexHomeworkStuCheckMappingMapper;
import com.garrovik.train.mapper.OexStudentMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.service.OexHomeworkCheckService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OexHomeworkCheckServiceImpl implements OexHomeworkCheckService {

    /**
     * Logger named after a different service class, so log lines appear under that name.
     */
    private final Logger log = LoggerFactory.getLogger(OexHomeworkServiceImpl.class);
    @Autowired
    private OexHomeworkCheckMapper oexHomeworkCheckMapper;

    @Autowired
    private OexStudentMapper oexStudentMapper;

    @Autowired
    private OexUserGroupMapper oexUserGroupMapper;

    @Autowired
    private OexHomeWorkStudentMappingMapper oexHomeWorkStudentMappingMapper;

    @Autowired
    private OexHomeworkStuCheckMappingMapper stuCheckMappingMapper;

    @Autowired
    private OexHomeworkContentMapper oexHomeworkContentMapper;

    @Override
    public int insert(OexHomeworkCheck oexHomeworkCheck){
        return oexHomeworkCheckMapper.insert(oexHomeworkCheck);
    }

    @Override
    public int update(OexHomeworkCheck oexHomeworkCheck)
    {
        return oexHomeworkCheckMapper.updateById(oexHomeworkCheck);
    }

    @Override
    public OexHomeworkCheck findOne(Long id)
    {
        return oexHomeworkCheckMapper.selectById(id);
    }

    @Override
    public OexHomeworkCheck getLatestOne(Long homeworkMappingId) {
        return oexHomeworkCheckMapper.getLatestOne(homeworkMappingId);
    }

    @Override
    public PageInfo<OexHomeworkCheck> getAll(PageReq page, OexHomeworkCheck oexHomeworkCheck)
    {
        // PageHelper paginates only the next query on this thread, so startPage must come
        // immediately before getAll. The returned PageInfo then carries the totals for that page.
        PageHelper.startPage(page.getCurrentPage(),page.getPageSize());
        List<OexHomeworkCheck> list = oexHomeworkCheckMapper.getAll(oexHomeworkCheck);
        PageInfo<OexHomeworkCheck> pageInfo = PageInfo.of(list);
        return pageInfo;
    }

    @Override
    public int delete(OexHomeworkCheck oexHomeworkCheck)
    {
        // Writes the entity's non-null fields by id through an update; no row is removed here.
        return oexHomeworkCheckMapper.updateById(oexHomeworkCheck);
    }

    @Override
    public void cancelSubmit(Long mappingId) {
        // The mapping's id equals mappingId, so the lookup mainly requires that the mapping
        // exists; a missing mapping or a missing check causes a NullPointerException.
        OexHomeWorkStudentMapping oexHomeWorkStudentMapping = oexHomeWorkStudentMappingMapper.selectById(mappingId);
        OexHomeworkCheck latestOne = oexHomeworkCheckMapper.getLatestOne(oexHomeWorkStudentMapping.getId());
        // Status 0 turns the latest check back to unsubmitted, while its content links stay in
        // place.
        latestOne.setStatus(0);
        oexHomeworkCheckMapper.updateById(latestOne);
    }

    @Override
    public List<OexHomeworkCheck> findByMappingId(Long mappingId) {
        return oexHomeworkCheckMapper.findByMappingId(mappingId);
    }

    @Override
    public int saveOexHomework(OexHomeworkCheck oexHomeworkCheck) {
        // Only status 1 stamps the current submit time; any other status keeps whatever submit
        // time the caller sent, possibly null.
        if (oexHomeworkCheck.getStatus() == 1) {
            oexHomeworkCheck.setSubmitTime(new Date());
        }
        OexHomeworkCheck old = oexHomeworkCheckMapper.getLatestOne(oexHomeworkCheck.getHomeworkMappingId());
        //如果没有提交作业，创建一条新的记录
        if (old == null) {
            // MyBatis-Plus fills the generated id back into the entity on insert, and the loop
            // below relies on that id to link each content row.
            oexHomeworkCheckMapper.insert(oexHomeworkCheck);
            for (OexHomeworkStuCheckMapping homeworkStuCheckMapping : oexHomeworkCheck.getCheckMappingList()) {
                homeworkStuCheckMapping.setCheckId(oexHomeworkCheck.getId());
                stuCheckMappingMapper.insert(homeworkStuCheckMapping);
            }
            return 1;
        }
        else {
            // Only status and submit time are copied onto the existing check, so other fields on
            // the incoming entity are ignored. A draft save with status 0 and no submit time
            // clears the stored time.
            old.setStatus(oexHomeworkCheck.getStatus());
            old.setSubmitTime(oexHomeworkCheck.getSubmitTime());
            oexHomeworkCheckMapper.updateById(old);
            //先删除再插入
            QueryWrapper<OexHomeworkStuCheckMapping> queryWrapper = new QueryWrapper<>();
            // All links of the old check are selected with no deleted filter and removed one by
            // one before the new list is inserted. The check is left with exactly the caller's
            // list.
            queryWrapper.eq("check_id", old.getId());
            List<OexHomeworkStuCheckMapping> oexHomeworkStuCheckMappings = stuCheckMappingMapper.selectList(queryWrapper);
            for (OexHomeworkStuCheckMapping oexHomeworkStuCheckMapping : oexHomeworkStuCheckMappings) {
                stuCheckMappingMapper.deleteById(oexHomeworkStuCheckMapping.getId());
            }
            for (OexHomeworkStuCheckMapping homeworkStuCheckMapping : oexHomeworkCheck.getCheckMappingList()) {
                homeworkStuCheckMapping.setCheckId(old.getId());
                stuCheckMappingMapper.insert(homeworkStuCheckMapping);
            }
            return 1;
        }

    }

    @Override
    public int correctOexHomework(OexHomeworkCheck oexHomeworkCheck) {
        // Grading stamps the check time and then writes the caller's other fields by id.
        oexHomeworkCheck.setCheckTime(new Date());
        return oexHomeworkCheckMapper.updateById(oexHomeworkCheck);
    }

    @Override
    public List<OexHomeworkCheck> getHomeworkContent(Long oexHomeworkCheckId) {
        OexHomeworkCheck result = oexHomeworkCheckMapper.selectById(oexHomeworkCheckId);
        // Starting from one check id, this returns every check for the same homework mapping, for
        // example all submissions and resubmissions of one student.
        List<OexHomeworkCheck> resutList = oexHomeworkCheckMapper.findByMappingId(result.getHomeworkMappingId());
        //将每一个批改里的内容查出来
        for (OexHomeworkCheck oexHomeworkCheck : resutList) {
            QueryWrapper<OexHomeworkStuCheckMapping> queryWrapper = new QueryWrapper<>();
            // Only link rows whose deleted_id is "0" are returned; each of them must point to an
            // existing content row, or the lookup below throws.
            queryWrapper.eq("deleted_id", "0");
            queryWrapper.eq("check_id", oexHomeworkCheck.getId());


            List<OexHomeworkStuCheckMapping> stuCheckMappings = stuCheckMappingMapper.selectList(queryWrapper);
            for (OexHomeworkStuCheckMapping stuCheckMapping : stuCheckMappings) {
                OexHomeworkContent oexHomeworkContent = oexHomeworkContentMapper.selectById(stuCheckMapping.getContentId());
                stuCheckMapping.setHomeworkContent(oexHomeworkContent.getContent());
            }
            oexHomeworkCheck.setCheckMappingList(stuCheckMappings);
        }
        return resutList;
    }

    @Override
    public void submitAgain(OexHomeworkCheck oexHomeworkCheck) {
        new OexHomeworkCheck();
        oexHomeworkCheck.setCreateTime(new Date());
        if (oexHomeworkCheck.getStatus() == 1) {
            oexHomeworkCheck.setSubmitTime(new Date());
        }
        // Unlike saveOexHomework, this always inserts a fresh check. The previous ones remain, and
        // getLatestOne will then return this new one.
        oexHomeworkCheckMapper.insert(oexHomeworkCheck);
        for (OexHomeworkStuCheckMapping homeworkStuCheckMapping : oexHomeworkCheck.getCheckMappingList()) {
            homeworkStuCheckMapping.setCheckId(oexHomeworkCheck.getId());
            stuCheckMappingMapper.insert(homeworkStuCheckMapping);
        }
    }


}
