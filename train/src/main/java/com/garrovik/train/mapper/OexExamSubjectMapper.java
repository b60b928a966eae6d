/*
 * Exposes only BaseMapper's generic CRUD for OexExamSubject rows and adds no queries.
 */
package com.garrovik.train.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garrovik.train.entity.OexExamSubject;

public interface OexExamSubjectMapper extends BaseMapper<OexExamSubject> {
}
