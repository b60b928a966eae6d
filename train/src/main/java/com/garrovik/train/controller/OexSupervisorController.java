/*
 * Serves the REST endpoints under /oexSupervisor, which maintain supervisor records and report
 * exam and homework progress for a class. Creating a record first rejects a user who already has a
 * supervisor. It then looks up the organization named by orgNo and copies that organization's
 * parent number onto the record before inserting it. The other endpoints pass their arguments to
 * OexSupervisorService, OexExamInfoService or OexHomeworkService and wrap the returned value in a
 * Result. The class keeps no state of its own beyond the injected services.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.oceanus.model.resp.channel.OceanusChannelOrganizationDTO;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.entity.OexSupervisor;
import com.garrovik.train.service.OexExamInfoService;
import com.garrovik.train.service.OexHomeworkService;
import com.garrovik.train.service.OexSupervisorService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oexSupervisor")
public class OexSupervisorController {

    private final Logger log = LoggerFactory.getLogger(OexSupervisorController.class);

    @Autowired
    OexSupervisorService oexSupervisorService;

    @Autowired
    OexExamInfoService oexExamInfoService;

    @Autowired
    OexHomeworkService oexHomeworkService;

    @Autowired
    ChannelOrganizationService channelOrganizationService;

    /**
     * 创建数据
     *
     * @param oexSupervisor
     * @return
     */
    @PostMapping("/createOexSupervisor")
    public Result<OexSupervisor> createOexSupervisor(@RequestBody OexSupervisor oexSupervisor) {
        log.debug("REST request to save OexSupervisor : {}", oexSupervisor);
        // checkIfExist looks a supervisor up by userId. Any non-null result means the user is
        // already bound, so a second supervisor for the same user is refused before anything is
        // written.
        OexSupervisor oexSupervisor1=oexSupervisorService.checkIfExist(oexSupervisor.getUserId());
        if(oexSupervisor1!=null){
            return Result.newFailure("已存在绑定该用户的班主任,请检查后提交");
        }
        // The organization lookup returns a Result, and its data is dereferenced without checking
        // the Result's status.
        Result<OceanusChannelOrganizationDTO> oceanusChannelOrganizationDTOResult=channelOrganizationService.selectAllInfoByOrgNo(oexSupervisor.getOrgNo());
        OceanusChannelOrganizationDTO organizationDTO=oceanusChannelOrganizationDTOResult.getData();
        // The parent org number is copied only when the organization has rank 3. For any other
        // rank, parentOrgNo keeps whatever value the request body carried.
        if(organizationDTO.getOrgRank()==3){
            oexSupervisor.setParentOrgNo(organizationDTO.getParentOrgNo());
        }
        // The creation time is always stamped by the server, replacing any value the client sent.
        oexSupervisor.setCreateTime(new Date());
        oexSupervisorService.insert(oexSupervisor);
        return Result.newSuccess(oexSupervisor);
    }

    /**
     * 根据userId查找班主任信息
     *
     * @param userId
     * @return
     */
    @GetMapping("/findByUserId")
    public Result<OexSupervisor> findByUserId(String userId) {
        // Uses the same lookup as the duplicate check. When the user has no supervisor, the
        // response is still a success, with null data.
        OexSupervisor oexSupervisor = oexSupervisorService.checkIfExist(userId);
        return Result.newSuccess(oexSupervisor);
    }

    /**
     * 修改信息
     *
     * @param oexSupervisor
     * @return
     */
    @PostMapping("/updateOexSupervisor")
    public Result<OexSupervisor> updateOexSupervisor(@RequestBody OexSupervisor oexSupervisor) {
        log.debug("REST request to save OexSupervisor : {}", oexSupervisor);
        // The response echoes the request body as it was sent, not a reloaded copy of the stored
        // row.
        oexSupervisorService.update(oexSupervisor);
        return Result.newSuccess(oexSupervisor);
    }

    /**
     * 根据id获取信息
     *
     * @param id
     * @return
     */
    @GetMapping("/getOexSupervisor/{id}")
    public Result<OexSupervisor> getOexSupervisor(@PathVariable Long id) {

        log.debug("REST request to get OexSupervisor : {}", id);
        OexSupervisor OexSupervisor = oexSupervisorService.findOne(id);
        return Result.newSuccess(OexSupervisor);
    }

    /**
     * 列表数据
     *
     * @param pageReq
     * @return
     */
    @GetMapping("/getOexSupervisorList")
    public Result<IPage<OexSupervisor>> getOexSupervisorList(PageReq pageReq, OexSupervisor oexSupervisor) {
        log.debug("get OexSupervisor list by page.");
        // Builds the page from the client's currentPage and pageSize, which the service uses to
        // limit the query.
        Page page = new Page(pageReq.getCurrentPage(), pageReq.getPageSize());
        // deletedId is forced to "0" so the list is filtered on that marker, overriding anything
        // the client put in the filter object.
        oexSupervisor.setDeletedId("0");
        IPage<OexSupervisor> list = oexSupervisorService.getAll(page, oexSupervisor);
        return Result.newSuccess(list);
    }

    @GetMapping("/getALLOexSupervisor")
    public Result<List<OexSupervisor>> getALLOexSupervisor(String orgNo) {
        log.debug("get OexSupervisor list by page.");
        // Returns an unpaged list for one orgNo.
        List<OexSupervisor> list = oexSupervisorService.getAllOexSupervisor(orgNo);
        return Result.newSuccess(list);
    }

    @PostMapping("/deleteOexSupervisor")
    public Result<Integer> deleteOexSupervisor(@RequestBody OexSupervisor oexSupervisor) {
        log.debug("REST request to delete OexSupervisor : {}", oexSupervisor.getId());
        Integer result = oexSupervisorService.delete(oexSupervisor);
        // The service signals a refused delete by returning 0. This endpoint maps that to a
        // failure saying courses or training records are still linked.
        if (result == 0) {
            return Result.newFailure("已关联课程或存在培训信息,请检查");
        }
        return Result.newSuccess(result);
    }


    /**
     * 考试完成率
     *
     * @param classId
     * @return
     */
    @GetMapping("/examFinishRatio")
    public Result examFinishRatio(Long classId) {
        // Passes the class id straight to the exam service, and its ratio becomes the Result data.
        return Result.newSuccess(oexExamInfoService.examFinishRatio(classId));
    }

    /**
     * 作业列表
     *
     * @param classId
     * @param status
     * @return
     */
    @GetMapping("/homeworkList")
    public Result homeworkList(Long classId, Integer status) {
        // status is passed through to the homework service to filter the class's homework.
        return Result.newSuccess(oexHomeworkService.classHomeworkList(classId, status));
    }

    /**
     * 作业学员列表
     *
     * @param classId
     * @param homeworkId
     * @param status
     * @return
     */
    @GetMapping("/homeworkStudent")
    public Result homeworkStudent(Long classId, Long homeworkId, Integer status) {
        // Lists the students for one homework item in one class, filtered by status.
        return Result.newSuccess(oexHomeworkService.homeworkStudent(classId, homeworkId, status));
    }

    /**
     * 作业完成率
     *
     * @param classId
     * @return
     */
    @GetMapping("/homeworkFinishRatio")
    public Result homeworkFinishRatio(Long classId) {
        return Result.newSuccess(oexHomeworkService.homeworkFinishRatio(classId));
    }

    /**
     * 考试学员列表
     * @param classId
     * @param status
     * @return
     */
    @GetMapping("/examStudent")
    public Result examStudent(Long classId,Integer status) {
        // Lists the class's exam students, filtered by status, through the exam service.
        return Result.newSuccess(oexExamInfoService.classExamStudent(classId,status));
    }
}
