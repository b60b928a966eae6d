package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexTrainTeacher;

/**
 * Plain CRUD for OexTrainTeacher keyed by Long id. Unlike the user group and work report services,
 * delete takes the id rather than the entity.
 */
public interface OexTrainTeacherService {
    /**
     * 保存
     * @param : [trainTeacher]
     * @return : int
     */
    int insert(OexTrainTeacher trainTeacher);

    /**
     * 更新
     * @param : [trainTeacher]
     * @return : int
     */
    int update(OexTrainTeacher trainTeacher);

    /** 
     * 根据id查询
     * @param : [id]
     * @return : com.garrovik.train.entity.OexTrainTeacher
     */
    OexTrainTeacher findOne(Long id);

    /** 
     * @param : [page, trainTeacher]
     * @return : com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.garrovik.train.entity.OexTrainTeacher>
     */
    Page<OexTrainTeacher> getAll(Page<?> page, OexTrainTeacher trainTeacher);

    /** 
     * @param : [id]
     * @return : int
     */
    int delete(Long id);
}
