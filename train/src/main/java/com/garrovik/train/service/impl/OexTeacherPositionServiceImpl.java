/*
 * Serves teacher-position records through OexTeacherPositionMapper in the same way as the level
 * service. Insert, update and id lookup pass straight through, and the paged list shows only rows
 * with deleted_id "0". Delete first asks the mapper how many teachers use the position. A 0 return
 * from delete therefore means either a blocked delete or no row updated.
 */
package com.garrovik.train.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTeacherPosition;
import com.garrovik.train.mapper.OexTeacherPositionMapper;
import com.garrovik.train.service.OexTeacherPositionService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@SuppressWarnings({"all"})
public class OexTeacherPositionServiceImpl implements OexTeacherPositionService {
    private  final Logger log = LoggerFactory.getLogger(OexTeacherMajorServiceImpl.class);

    @Autowired
    private OexTeacherPositionMapper oexTeacherPositionMapper;
    @Override
    public int insert(OexTeacherPosition oexTeacherPosition) {
        return oexTeacherPositionMapper.insert(oexTeacherPosition);
    }

    @Override
    public int update(OexTeacherPosition oexTeacherPosition) {
        return oexTeacherPositionMapper.updateById(oexTeacherPosition);
    }

    @Override
    public OexTeacherPosition findOne(Long id) {
        return oexTeacherPositionMapper.selectById(id);
    }

    /**
     * 分页查询师资职务
     */
    @Override
    public Page<OexTeacherPosition> getAll(Page page,OexTeacherPosition oexTeacherPosition) {
        QueryWrapper<OexTeacherPosition> queryWrapper = new QueryWrapper<OexTeacherPosition>();
        // A null or empty position leaves out the name filter. For example, an empty position
        // pages through all rows with deleted_id "0", newest create_time first.
        if(!StringUtils.isEmpty(oexTeacherPosition.getPosition())){
            queryWrapper.like("position","%"+oexTeacherPosition.getPosition()+"%");
        }
        queryWrapper.eq("deleted_id", "0");
        queryWrapper.orderByDesc("create_time");
        Page pageResult = oexTeacherPositionMapper.selectPage(page, queryWrapper);
        return pageResult;
    }

    /**
     * 删除师资职务
     */
    @Override
    public int delete(OexTeacherPosition oexTeacherPosition) {
        // A nonzero count from selectTeacherCount blocks the delete and returns 0 before any
        // write. Otherwise the passed entity is written by id, so the row is updated rather than
        // removed.
        int count = oexTeacherPositionMapper.selectTeacherCount(oexTeacherPosition.getId());
        if (count != 0){
            return 0;
        }
        return oexTeacherPositionMapper.updateById(oexTeacherPosition);
    }

    /**
     * 查询全部的 师资职务
     */
    @Override
    public List<OexTeacherPosition> getAllOexTeacherPosition() {
        // Unlike getAll, no deleted_id condition is added here; the rows are whatever the mapper's
        // getAllOexTeacherPosition query returns.
        return oexTeacherPositionMapper.getAllOexTeacherPosition();
    }

    /**
     * 根据名称查询师资职务
     * @param name
     * @return
     */
    @Override
    public OexTeacherPosition getByName(String name) {
        return oexTeacherPositionMapper.getByName(name);
    }
}
