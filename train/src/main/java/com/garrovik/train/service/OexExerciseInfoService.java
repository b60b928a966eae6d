/*
 * Declares the service for exercise info records: create, update, lookup by id, paged listing and
 * delete by id.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garrovik.train.entity.OexExerciseInfo;

public interface OexExerciseInfoService {

    int insert(OexExerciseInfo exerciseInfo);

    int update(OexExerciseInfo exerciseInfo);

    OexExerciseInfo findOne(Long exerciseId);

    Page<OexExerciseInfo> getAll(Page<?> page, OexExerciseInfo exerciseInfo);

    int delete(Long exerciseId);

}
