package com.garrovik.train.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.dto.req.AtInfoReq;
import com.garrovik.train.dto.req.CommentListReq;
import com.garrovik.train.dto.train.AtInfoDTO;
import com.garrovik.train.dto.train.CommentDTO;
import com.garrovik.train.dto.train.CommentListDTO;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.entity.OexTrainStudent;

import java.util.List;

/**
 * Row counts come back as int from the CRUD methods; comment and list lookups return DTOs, and
 * only commentStudent returns the Result wrapper.
 */
public interface OexTrainStudentService {
    /**
     * 保存
     * @param : [trainStudent]
     * @return : int
     */
    int insert(OexTrainStudent trainStudent);

    /**
     * 更新
     * @param : [trainStudent]
     * @return : int
     */
    int update(OexTrainStudent trainStudent);

    /**
     * 根据id查询
     * @param : [id]
     * @return : com.garrovik.train.entity.OexTrainStudent
     */
    OexTrainStudent findOne(Long id);

    /**
     * @param : [page, trainStudent]
     * @return : com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.garrovik.train.entity.OexTrainStudent>
     */
    Page<OexTrainStudent> getAll(Page<?> page, OexTrainStudent trainStudent);

    /**
     * @param : [id]
     * @return : int
     */
    int delete(Long id);

    /**
     * 删除事务操作
     * @param trainids
     * @param students
     */
    void deleteAllByTrainIdThenBatchAddStudents(List<Long> trainids, List<OexTrainStudent> students);

    /**
     * Single-train overload of the list-based method above. A bare null for the first argument is
     * ambiguous between Long and List<Long>.
     */
    void deleteAllByTrainIdThenBatchAddStudents(Long trainId, List<OexTrainStudent> students);

    /**
     * 新增
     * @param students
     */
    void addStudentBatch(List<OexTrainStudent> students);

    /**
     * 根据方案id删除数据
     * @param trainId
     */
    void deleteByTrainId(Long trainId);

    /**
     * Returns StudentListDTO, while getOexTrainStudentByTrainId returns raw entities for the same
     * train id.
     */
    List<StudentListDTO> getStudentListByTrainId(Long trainId);

    /**
     * 根据课程ID查询人员
     * @param trainId
     * @return List<OexTrainStudent>
     */
    List<OexTrainStudent> getOexTrainStudentByTrainId(Long trainId);
    Result commentStudent(CommentDTO commentDTO);

    List<CommentListDTO> commentList(CommentListReq commentListReq);

    List<AtInfoDTO> getAtInfo(AtInfoReq atInfoDTO);
}
