/*
 * Serves teacher-level records through OexTeacherLevelMapper. Insert, update and lookup by id pass
 * straight through, while the paged listing and the delete add rules of their own. The listing
 * shows only rows whose deleted_id is "0", and delete refuses to write while any teacher still
 * counts against the level. Callers therefore read a 0 result from delete as "nothing changed".
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTeacherLevel;
import com.garrovik.train.mapper.OexTeacherLevelMapper;
import com.garrovik.train.service.OexTeacherLevelService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@SuppressWarnings({"all"})
public class OexTeacherLevelServiceImpl implements OexTeacherLevelService {
    private  final Logger log = LoggerFactory.getLogger(OexTeacherMajorServiceImpl.class);

    @Autowired
    private OexTeacherLevelMapper oexTeacherLevelMapper;
    @Override
    public int insert(OexTeacherLevel oexTeacherLevel) {
        return oexTeacherLevelMapper.insert(oexTeacherLevel);
    }

    @Override
    public int update(OexTeacherLevel oexTeacherLevel) {
        return oexTeacherLevelMapper.updateById(oexTeacherLevel);
    }

    @Override
    public OexTeacherLevel findOne(Long id) {
        return oexTeacherLevelMapper.selectById(id);
    }

    /**
     * 分页查询师资职级
     */
    @Override
    public Page<OexTeacherLevel> getAll(Page page,OexTeacherLevel oexTeacherLevel) {
        // A null or empty level leaves out the name filter, so the page then covers every row with
        // deleted_id "0", newest create_time first.
        QueryWrapper<OexTeacherLevel> queryWrapper = new QueryWrapper<OexTeacherLevel>();
        if(!StringUtils.isEmpty(oexTeacherLevel.getLevel())){
            queryWrapper.like("level","%"+oexTeacherLevel.getLevel()+"%");
        }
        queryWrapper.eq("deleted_id", "0");
        queryWrapper.orderByDesc("create_time");
        // The mapper runs the wrapper's conditions against the given page settings and returns the
        // page with its rows and totals.
        Page pageResult = oexTeacherLevelMapper.selectPage(page, queryWrapper);
        return pageResult;
    }

    /**
     * 删除师资职级
     */
    @Override
    public int delete(OexTeacherLevel oexTeacherLevel) {
        // Delete is guarded: a nonzero count from selectTeacherCount for this id returns 0 without
        // writing. Otherwise the passed entity is written by id with updateById rather than
        // removed, so the row stays in the table.
        int count = oexTeacherLevelMapper.selectTeacherCount(oexTeacherLevel.getId());
        if (count != 0){
            return 0;
        }
        return oexTeacherLevelMapper.updateById(oexTeacherLevel);
    }

    /**
     * 查询全部的 师资职级
     * @return
     */
    @Override
    public List<OexTeacherLevel> getAllOexTeacherLevel() {
        // No deleted_id condition is added here; the rows are whatever the mapper's
        // getAllOexTeacherLevel query returns.
        return oexTeacherLevelMapper.getAllOexTeacherLevel();
    }
    /**
     * 根据名称查询师资职级
     * @param name
     * @return
     */
    @Override
    public OexTeacherLevel getByName(String name) {
        return oexTeacherLevelMapper.getByName(name);
    }
}
