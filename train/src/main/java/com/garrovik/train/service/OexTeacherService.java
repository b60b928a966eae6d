/*
 * Declares teacher operations: CRUD and paging, a list by ids, lookup by phone, and export and
 * import. Also covered are course-hour settlement, following teachers, sorted and star lists,
 * detail views, display order, training records, an online shop view and filtering by level. Some
 * methods return raw entities or lists and others return Result.
 */
package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.train.OexTeacherSimpleInfo;
import com.garrovik.train.entity.OexTeacher;
import com.garrovik.train.entity.vo.TeacherSearchVO;
import com.garrovik.train.entity.vo.TeacherShopVO;
import com.garrovik.train.entity.vo.TeacherTrainResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface OexTeacherService {

    int insert(OexTeacher req);

    int update(OexTeacher req);

    OexTeacher findOne(Long id);

    Page<OexTeacher> getAll(Page<?> page, OexTeacher teacher);

    List<OexTeacher> getList(List<String> ids);

    int delete(OexTeacher req);

    OexTeacher getOexTeacherByPhone(String req);

    List<OexTeacher> exportList(String createMan, Long startNum, String teacherType);

    /**
     * Reads teachers from the stream for the given userId and returns a List of Strings. It
     * declares IOException for read failures.
     */
    List<String> importTeacher(InputStream uploadedInputStream, String userId) throws IOException;

    int settleCourseHour(Long teacherId);

    /**
     * The follow state is passed as an Integer, so following and unfollowing go through this one
     * method.
     */
    Result followTeacher(String userId, Long teacherId, Integer followStatus);

    Result teacherList(String sortType, String teacherType, String userId);

    List<TeacherSearchVO> starTeacherList(String userId);

    Result teacherDetail(String teacherId, String userId);

    Result followTeacherList(String userId);

    /**
     * Takes the same ChangeOrderReq type used by the online training ordering methods.
     */
    void changeOrder(ChangeOrderReq req);

    /**
     * Takes no input and returns nothing.
     */
    void initTeacherOrderNum();

    OexTeacher baseInfo(Long teacherId);

    int setStarTeacher(OexTeacher req);

    Result<TeacherTrainResult> trainTeachRecord(Long id, Integer pageNum, Integer pageSize);

    TeacherShopVO onlineShop(Long teacherId, Integer pageNum, Integer pageSize);

    OexTeacher myInfo(String userId);

    List<OexTeacherSimpleInfo> oexTeacherByLevel(String level);

}
