/*
 * Declares the service for exercise check records: create, update, lookup by id, paged listing and
 * delete by id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExerciseCheck;

public interface OexExerciseCheckService {

    int insert(OexExerciseCheck exerciseCheck);

    int update(OexExerciseCheck exerciseCheck);

    OexExerciseCheck findOne(Long exerciseCheckId);

    Page<OexExerciseCheck> getAll(Page<?> page, OexExerciseCheck exerciseCheck);

    int delete(Long exerciseCheckId);

}
