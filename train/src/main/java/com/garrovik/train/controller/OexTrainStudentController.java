/*
 * Exposes the /oexTrainStudent REST endpoints, each delegating to OexTrainStudentService. It
 * covers CRUD for single enrolment rows, a paged query, the student list of one training,
 * comments, and the person list used for @-mentions. The controller itself only stamps creation
 * times on new rows, builds the page object from the posted entity and enforces the 180-character
 * comment limit. Everything else, including the Result returned by commentStudent, comes from the
 * service.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.response.Result;
import com.garrovik.train.dto.req.AtInfoReq;
import com.garrovik.train.dto.req.CommentListReq;
import com.garrovik.train.dto.train.AtInfoDTO;
import com.garrovik.train.dto.train.CommentDTO;
import com.garrovik.train.dto.train.CommentListDTO;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.service.OexTrainStudentService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * OexTrainStudent Controller
 *
 */
@RestController
@RequestMapping("/oexTrainStudent")
public class OexTrainStudentController {

    private final Logger log = LoggerFactory.getLogger(OexTrainStudentController.class);
    @Autowired
    OexTrainStudentService oexTrainStudentService;

    /**
     * 创建
     *
     * @param oexTrainStudentList 请求参数
     * @return 响应参数
     */
    @PostMapping("/createOexTrainStudent")
    public Result<List<OexTrainStudent>> createOexTrainStudent(@RequestBody List<OexTrainStudent> oexTrainStudentList) {
        log.debug("REST request to save oexTrainStudentList : {}", oexTrainStudentList);
        // Each student gets its own new Date() and is inserted in a separate service call, so the
        // stamps can differ slightly. An empty list inserts nothing and is returned empty.
        for (OexTrainStudent oexTrainStudent : oexTrainStudentList) {
        	oexTrainStudent.setCreateTime(new Date());
            oexTrainStudentService.insert(oexTrainStudent);
        }
        
        // Returns the posted list objects themselves, so any fields the service sets on them
        // during insert show up in the response.
        return Result.newSuccess(oexTrainStudentList);
    }

    /**
     * 修改
     *
     * @param oexTrainStudent 请求参数
     * @return 响应参数
     */
    @PostMapping("/updateOexTrainStudent")
    public Result<OexTrainStudent> updateOexTrainStudent(@RequestBody OexTrainStudent oexTrainStudent) {
        log.debug("REST request to save oexTrainStudent : {}", oexTrainStudent);
        oexTrainStudentService.update(oexTrainStudent);
        // Echoes the posted object rather than re-reading the stored row.
        return Result.newSuccess(oexTrainStudent);
    }

    /**
     * 单一查询
     *
     * @param id 主键id
     * @return 响应参数
     */
    @GetMapping("/getOexTrainStudent/{id}")
    public Result<OexTrainStudent> getOexTrainStudent(@PathVariable Long id) {
        log.debug("REST request to get oexTrainStudent : {}", id);
        OexTrainStudent oexTrainStudent = oexTrainStudentService.findOne(id);
        return Result.newSuccess(oexTrainStudent);
    }

    /**
     * 分页查询
     *
     * @param oexTrainStudent 请求参数
     * @return 响应参数
     */
    @PostMapping("/getOexTrainStudentList")
    public Result<IPage<OexTrainStudent>> getOexTrainStudentList(@RequestBody OexTrainStudent oexTrainStudent) {
        // Paging values travel inside the posted entity, and the same object also serves as the
        // filter passed to getAll.
        Page<?> page = new Page<>(oexTrainStudent.getCurrentPage(), oexTrainStudent.getPageSize());
        IPage<OexTrainStudent> pageList = oexTrainStudentService.getAll(page, oexTrainStudent);
        return Result.newSuccess(pageList);
    }

    /**
     * 删除
     *
     * @param id 主键id
     * @return 响应参数
     */
    @DeleteMapping("/deleteOexTrainStudent/{id}")
    public Result<Integer> deleteOexTrainStudent(@PathVariable Long id) {
        log.debug("REST request to delete oexTrainStudent : {}", id);
        int result = oexTrainStudentService.delete(id);
        return Result.newSuccess(result);
    }

    /**
     * 学员列表
     *
     * @param id 培训id
     * @return 响应参数
     */
    @GetMapping("/getOexTrainStudentList/{id}")
    public Result<List<StudentListDTO>> oexTrainStudentList(@PathVariable Long id) {
        log.debug("REST request to get oexTrainStudent : {}", id);
        // Here id is a training id, not a student id, unlike the GET by id above.
        List<StudentListDTO> studentListByTrainId = oexTrainStudentService.getStudentListByTrainId(id);
        return Result.newSuccess(studentListByTrainId);
    }
    
    /**
     * 添加评论 | 添加动态
     *
     */
    @PostMapping("/commentStudent")
    public Result commentStudent(@RequestBody CommentDTO param) {
        // 判断一下评论字数
        String comment = param.getComment();
        Integer commentLimit = 180;
        // Null and over-length comments get the same message. length() counts UTF-16 chars, so 180
        // passes and 181 fails, while an empty string passes.
        if (comment == null || comment.length() > commentLimit) {
            return Result.newFailure("限制180字以内");
        }

        // The service returns its own Result, which is passed through unchanged.
        return oexTrainStudentService.commentStudent(param);
    }
    
    /**
     * 获取评论列表
     *
     * @param param 请求参数
     * @return 响应参数
     */
    @PostMapping("/commentList")
    public Result commentList(@RequestBody CommentListReq param) {
        List<CommentListDTO> commentListDTOS = oexTrainStudentService.commentList(param);
        return Result.newSuccess(commentListDTOS);
    }
    
    /**
     * 评论界面 @某人 的时候需要首先要有一个人员信息的列表
     *
     * @param param 请求参数
     * @return 响应参数
     */
    @PostMapping("/atInfo")
    public Result atInfo(@RequestBody AtInfoReq param) {
        // The list of people that can be @-mentioned comes wholly from the service and is returned
        // as success.
        List<AtInfoDTO> atInfo = oexTrainStudentService.getAtInfo(param);
        return Result.newSuccess(atInfo);
    }
}
