/*
 * Manages teacher majors through OexTeacherMajorMapper, and reads OexTeacherMapper only to check
 * whether a major is still referenced before deleting it. Insert, update and lookup by id pass
 * straight to the mapper, and both the paged and the full listings restrict rows to deleted_id
 * "0". Unlike the level and position services, the in-use check runs in Java over every teacher's
 * comma-separated major list rather than as a count query in the mapper.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTeacherMajor;
import com.garrovik.train.mapper.OexTeacherMajorMapper;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.service.OexTeacherMajorService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 老师专业
 */
@Service
@SuppressWarnings({"all"})
public class OexTeacherMajorServiceImpl implements OexTeacherMajorService {

    private final Logger log = LoggerFactory.getLogger(OexTeacherMajorServiceImpl.class);

    @Autowired
    private OexTeacherMajorMapper oexTeacherMajorMapper;

    // Used only by delete, to read every teacher's major column.
    @Autowired
    private OexTeacherMapper oexTeacherMapper;

    @Override
    public int insert(OexTeacherMajor oexTeacherMajor) {
        return oexTeacherMajorMapper.insert(oexTeacherMajor);
    }

    @Override
    public int update(OexTeacherMajor oexTeacherMajor) {
        return oexTeacherMajorMapper.updateById(oexTeacherMajor);
    }

    @Override
    public OexTeacherMajor findOne(Long id) {
        return oexTeacherMajorMapper.selectById(id);
    }

    /**
     * 分页查询教师专业
     */
    @Override
    public Page<OexTeacherMajor> getAll(Page page, OexTeacherMajor oexTeacherMajor) {
        QueryWrapper<OexTeacherMajor> queryWrapper = new QueryWrapper<OexTeacherMajor>();
        // A null or empty major leaves out the name filter, so all majors with deleted_id "0" are
        // paged, newest create_time first.
        if (!StringUtils.isEmpty(oexTeacherMajor.getMajor())) {
            queryWrapper.like("major", "%" + oexTeacherMajor.getMajor() + "%");
        }
        queryWrapper.eq("deleted_id", "0");
        queryWrapper.orderByDesc("create_time");
        Page pageResult = oexTeacherMajorMapper.selectPage(page, queryWrapper);
        return pageResult;
    }

    /**
     * 删除师资专业并判断是否有老师与其关联
     */
    @Override
    public int delete(OexTeacherMajor oexTeacherMajor) {
        // Each teacher's major value is a comma-separated id list. The major counts as in use when its
        // id is one of the list's items, e.g. id 12 is in "5,12" (but id 2 is not) and the method returns 0.
        List<String> majorList = oexTeacherMapper.selectAllMajor();
        for (String s : majorList) {
            // The id is compared as a string against whole split items, and the scan stops at the
            // first teacher that lists it.
            if (Arrays.asList(s.split(",")).contains(oexTeacherMajor.getId().toString())) {
                return 0;
            }
        }
        // Reached only when no teacher lists this id. The entity is then written by id with
        // updateById, so the row stays in the table rather than being removed.
        return oexTeacherMajorMapper.updateById(oexTeacherMajor);
    }

    /**
     * 查询全部的 师资专业
     *
     * @return
     */
    @Override
    public List<OexTeacherMajor> getAllOexTeacherMajor() {
        // selectByMap turns each map entry into an equality condition, so this returns every major
        // whose deleted_id is "0". No ORDER BY is added.
        Map<String, Object> columnMap = new HashMap<>();
        columnMap.put("deleted_id", "0");
        return oexTeacherMajorMapper.selectByMap(columnMap);
    }

    /**
     * 根据名称查询师资专业
     *
     * @param name
     * @return
     */
    @Override
    public OexTeacherMajor getByName(String name) {
        return oexTeacherMajorMapper.getByName(name);
    }
}
