/*
 * Declares a teacher lookup by mobile number whose TeacherVO comes back wrapped in a Result.
 */
package com.garrovik.train.service;

import com.entity.response.Result;
import com.garrovik.train.model.TeacherVO;

/**
 * 根据手机号查询老师
 * */
public interface TeacherService {
    Result<TeacherVO> findTeacherByMobile(String mobile);
}
