package com.garrovik.train.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.entity.OexHomework;
import com.garrovik.train.entity.OexHomeworkContentMapping;
import com.garrovik.train.entity.vo.ClassHomeworkVO;
import com.garrovik.train.entity.vo.HomeworkStatisticsVO;
import com.garrovik.train.entity.vo.HomeworkStudentVO;

/**
 * homeworkStatistics takes orderType and professionId as Long, while examStatistics takes
 * orderType as Integer and has no profession id. homeworkFinishRatio returns a String, as
 * examFinishRatio does, not a number.
 */
public interface OexHomeworkService {

    int insert(OexHomework homework);

    int update(OexHomework homework);

    OexHomework findOne(Long homeworkId);

    /**
     * Returns IPage rather than the Page that other services' getAll methods return.
     */
    IPage<OexHomework> getAll(Page<?> page, OexHomework homework);

    /**
     * delete takes the whole entity, not an id.
     */
    int delete(OexHomework homework);

    /**
     * 作业统计信息
     * @param searchName 搜索内容
     * @param orderType 排序(0/1)
     * @param teacherId  老师id
     * @param year  年
     * @param month 月
     * @return
     */
    HomeworkStatisticsVO homeworkStatistics(Long professionId, String searchName, Long orderType, Integer teacherId, Integer year, Integer month);

    /**
     * 描述  取消发布作业
     * @param homework 作业对象
     * */
    void cancelPublish(OexHomework homework);

    /**
     * 描述  新增作业选择课程
     * @param type 课程类型 （1 通用 2 不同类型）
     * */
    Result courseList(Integer type);

    /**
     * description 删除作业内容
     * @param contentMapping 删除内容对象
     * */
    void deleteHomeworkContent(OexHomeworkContentMapping contentMapping);

    /**
     * description   作业已批改/未批改列表
     * @param missionId 作业id
     * @param status 作业状态（1已批改 0未批改）
     * */
    ClassHomeworkVO classHomeworkList(Long missionId, Integer status);

    /**
     * 作业详情 - 学员作业完成情况
     * @param id
     * @param professionId
     * @param state
     * @return
     */
    HomeworkStudentVO homeworkStudent(Long id, Long professionId, Integer state);

    /**
     * 描述  查询作业完成率
     * @param id    作业id
     * @return 作业完成率
     */
    String homeworkFinishRatio(Long id);

    /**
     * 描述  根据课程id查询作业
     * @param id   课程id
     * @return homework 作业
     */
    OexHomework courseHomework(Long id);

}
