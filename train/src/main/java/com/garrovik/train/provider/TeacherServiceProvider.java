/*
 * Looks up one teacher by phone number among rows whose deleted_id is "0", and copies the matching
 * row into a TeacherVO. The class is published as a Dubbo service and implements TeacherService.
 */
package com.garrovik.train.provider;

import com.alibaba.dubbo.config.annotation.Service;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.entity.response.Result;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.mapper.OexTeacherMapper;
import com.garrovik.train.model.TeacherVO;
import com.garrovik.train.service.TeacherService;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

@Service
public class TeacherServiceProvider implements TeacherService {

    @Autowired
    private OexTeacherMapper oexTeacherMapper;
    @Override
    public Result<TeacherVO> findTeacherByMobile(String mobile) {

        QueryWrapper<OexTeacher> queryWrapper = new QueryWrapper<>();
        // Rows marked deleted are filtered out, so a deleted teacher's phone number yields the
        // failure result.
        queryWrapper.eq("deleted_id", "0");
        queryWrapper.eq("phone", mobile);
        OexTeacher oexTeacher = oexTeacherMapper.selectOne(queryWrapper);
        TeacherVO teacherVO = new TeacherVO();
        // The copy happens only when a row is found; otherwise the empty TeacherVO is discarded
        // and a failure Result with a message is returned.
        if (oexTeacher != null){
            BeanUtils.copyProperties(oexTeacher, teacherVO);
            return Result.newSuccess(teacherVO);
        }
        return Result.newFailure("没有该讲师信息");
    }
}
