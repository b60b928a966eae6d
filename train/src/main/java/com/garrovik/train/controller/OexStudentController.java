/*
 * A Spring REST controller under /oexStudent for training students: student create, update, query,
 * delete and import, group and sign-in lists, and pass-through queries for brokers and referrers.
 * Most handlers forward their bound parameters to OexStudentService, ChaosBrokerService or
 * ChaosCommonUserService and wrap the result in Result.newSuccess. getOexStudentList and
 * commentReply return the service's Result unchanged. createOexStudent checks the student number
 * and then the phone before it inserts, and it turns insert codes 3 and 4 and any exception into
 * failure messages. getExportTemplet builds a two-column HSSF workbook, sets download headers
 * through setResponseHeader, and streams the workbook to the response.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.entity.response.PageResp;
import com.entity.response.Result;
import com.garrovik.chaos.model.req.broker.BrokerPerformanceReq;
import com.garrovik.chaos.model.resp.broker.BrokerPerformanceResp;
import com.garrovik.chaos.model.resp.broker.MarkserviceResp;
import com.garrovik.chaos.model.resp.user.TrainUserResp;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.train.dto.oexStudent.StudentManagementListReq;
import com.garrovik.train.dto.req.StudentListReq;
import com.garrovik.train.dto.req.StudentSignInfoReq;
import com.garrovik.train.dto.train.StudentListDTO;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.vo.StudentExamRecord;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.utils.ExportUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * The only fields are the logger and three injected services, so no handler depends on another
 * having run first.
 */
@RestController
@RequestMapping("/oexStudent")
public class OexStudentController {

    /**
     * Used for debug traces of request data and for the error logged when the template export
     * fails.
     */
    private final Logger log = LoggerFactory.getLogger(OexStudentController.class);

    /**
     * Field injection: Spring fills these package-private fields, and they stay null if the
     * controller is built with new outside the container.
     */
    @Autowired
    OexStudentService oexStudentService;
    @Autowired
    ChaosBrokerService chaosBrokerService;
    /**
     * Used only by getBXXUser.
     */
    @Autowired
    ChaosCommonUserService chaosCommonUserService;

    /**
     * 检查并注册
     * @param mobile
     * @return
     */
    @GetMapping("/checkAndRegister")
    public Result checkAndRegister(String mobile) {
        // The service's outcome is not inspected, so this reports success unless the call throws;
        // mobile is a query parameter and is null when it is absent.
        oexStudentService.checkAndRegister(mobile);
        return Result.newSuccess();
    }

    /**
     * 添加学生
     * @param oexStudent
     * @return
     */
    @PostMapping("/createOexStudent")
    public Result<OexStudent> createOexStudent(@RequestBody OexStudent oexStudent){
        log.debug("REST request to save oexStudent : {}", oexStudent);
        // The server clock is used, replacing any createTime sent in the body.
        oexStudent.setCreateTime(new Date());
        //验证学号
        OexStudent oexStudent1 = oexStudentService.getOexStudentByStudentNumber(oexStudent.getStudentNumber());
        // The student number is checked before the phone, so if both already exist only the
        // student-number message is returned.
        if (oexStudent1 != null){
            return Result.newFailure("学号已存在！");
        }
        OexStudent oexStudent2 = oexStudentService.getOexStudentByStudentPhone(oexStudent.getPhone());
        if (oexStudent2 != null){
            return Result.newFailure("手机号码已存在！");
        }
        // Any exception from insert becomes one generic failure message rather than propagating as
        // a server error.
        try {
            int result = oexStudentService.insert(oexStudent);
            // Only codes 3 and 4 are treated as failures; any other value, for example 1, falls
            // through to success.
            if (result == 3) {
                return Result.newFailure("创建用户失败,该手机号鲸云保用户信息存在异常");
            } else if (result == 4) {
                return Result.newFailure("创建用户失败,该手机号绑定多个鲸云保用户");
            }
        } catch (Exception e) {
            return Result.newFailure("创建用户失败,请检查用户和推荐人信息");
        }
        // Returns the request object itself, carrying the createTime set above.
        return Result.newSuccess(oexStudent);
    }

    /**
     * 修改培训用户信息
     * @param oexStudent
     * @return
     */
    @PostMapping("/updateOexStudent")
    public Result<OexStudent> updateOexStudent(@RequestBody OexStudent oexStudent){
        log.debug("REST request to save oexStudent : {}", oexStudent);
        // The update count is ignored, and the response echoes the request body rather than a
        // fresh read of the stored row.
        oexStudentService.update(oexStudent);
        return Result.newSuccess(oexStudent);
    }

    /**
     * 查询单个培训用户
     * @param id
     * @return
     */
    @GetMapping("/getOexStudent/{id}")
    public Result<OexStudent> getOexStudent(@PathVariable Long id){
        log.debug("REST request to get oexStudent : {}", id);
        // No null check: an unknown id still yields a success Result whose data is whatever
        // findOne returned.
        OexStudent oexStudent = oexStudentService.findOne(id);
        return Result.newSuccess(oexStudent);
    }

    /**
     * 查询单个培训用户基本资料
     * @param id
     * @return
     */
    @GetMapping("/baseInfo")
    public Result<OexStudent> baseInfo(Long id){
        // Unlike getOexStudent, the id here comes from a query parameter rather than the path.
        log.debug("REST request to get oexStudent : {}", id);
        OexStudent oexStudent = oexStudentService.baseInfo(id);
        return Result.newSuccess(oexStudent);
    }

    /**
     * 获取所有的推荐人
     * @return
     */
    @GetMapping("/getAllMarkService")
    public Result<List<MarkserviceResp>> getAllMarkService() {
        List<MarkserviceResp> respList = chaosBrokerService.selectAllMarkservice();
        return Result.newSuccess(respList);
    }

    /**
     * 获取鲸云保用户
     * @param trainUserResp
     * @return
     */
    @GetMapping("/getBXXUser")
    public Result<PageResp<TrainUserResp>> getBXXUser(TrainUserResp trainUserResp){
        // Query parameters bind onto the TrainUserResp fields, which act as the filter for the
        // paged lookup.
        PageResp<TrainUserResp> trainUserRespPageResp = chaosCommonUserService.selectAllChaosUser(trainUserResp);
        return Result.newSuccess(trainUserRespPageResp);
    }

    /**
     * 查询单个用户
     * @param studentNumber
     * @return
     */
    @GetMapping("/getOexStudentByStudentNumber/{studentNumber}")
    public Result<OexStudent> getOexStudentByStudentNumber(@PathVariable String studentNumber){
        log.debug("REST request to get oexStudent : {}", studentNumber);
        // The same lookup that createOexStudent uses for its duplicate-number check.
        OexStudent oexStudent = oexStudentService.getOexStudentByStudentNumber(studentNumber);
        return Result.newSuccess(oexStudent);
    }

    /**
     * 培训用户列表
     * @param req
     * @return
     */
    @PostMapping("/getOexStudentList")
    public Result getOexStudentList(@RequestBody StudentManagementListReq req){
        // The service builds the whole Result, so it decides success or failure and this method
        // adds no wrapping.
        return oexStudentService.getOexStudentListOfPage(req);
    }


    /**
     * 删除培训用户
     * @param oexStudent
     * @return
     */
    @PostMapping("/deleteOexStudent")
    public Result<Integer> deleteOexStudent(@RequestBody OexStudent oexStudent){
        // Only the id is read from the body, and the logged value is null if the body omits it.
        log.debug("REST request to delete oexStudent : {}", oexStudent.getId());
        // The int returned by delete is passed back as the response data unchanged.
        int result = oexStudentService.delete(oexStudent);
        return Result.newSuccess(result);
    }



    /**
     * 分组详情
     * @param param
     * @return
     */
    @PostMapping("/oexStudentList")
    public Result<List<StudentListDTO>> oexStudentList(@RequestBody StudentListReq param){
        log.debug("REST request to get oexStudent : {}", param);
        List<StudentListDTO> result = oexStudentService.studentList(param);
        return Result.newSuccess(result);
    }

    /**
     * 学员签到列表
     * @param param
     * @return
     */
    @PostMapping("/oexStudentSignInfoList")
    public Result oexStudentList(@RequestBody StudentSignInfoReq param){
        // Overloads the Java name oexStudentList with a different parameter type; Spring routes by
        // path, so the two handlers do not clash.
        return Result.newSuccess(oexStudentService.studentTrainSignInfoList(param));
    }



    /**
     * 导出模板
     * @param request
     * @param response
     * @throws Exception
     */
    @GetMapping("/getExportTemplet")
    public void getExportTemplet(HttpServletRequest request, HttpServletResponse response) throws Exception{
        // The name contains non-ASCII characters, which is why setResponseHeader re-encodes it
        // before it goes into a header.
        String fileName = "学员导入模板.xls";
        // These two strings become the header cells, and null is passed as the third argument to
        // ExportUtils.
        String[] title = {"姓名","手机号"};
        HSSFWorkbook wb = ExportUtils.getExportHSSFWorkbook(title,fileName,null);
        try {
            // Headers must be set before the body is written, because the servlet container
            // ignores header changes once the response is committed.
            setResponseHeader(response, fileName);
            OutputStream os = response.getOutputStream();
            wb.write(os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // The error is logged and then rethrown, so the failure still reaches the caller as an
            // error response.
            log.error("获取学员导入模板失败", e);
            throw e;
        }

    }

    /**
     * 导入学员
     * @param file
     * @param usergroupid
     * @return
     */
    @PostMapping(value = "/upload")
    public Result upload(@RequestParam("file") MultipartFile file, @RequestParam("usergroupid") List<Long> usergroupid) {

        try {
            // usergroupid binds repeated or comma-separated values, so usergroupid=1,2 becomes [1,
            // 2].
            InputStream inputStream = file.getInputStream();
            List list = oexStudentService.exportStudent(inputStream,usergroupid);
            return Result.newSuccess(list);
        }catch (Exception e){
            // Any exception, from reading the upload or from the service, gives a generic failure,
            // with the stack trace printed to standard error.
            e.printStackTrace();
            return Result.newFailure("导入失败");
        }
    }

    @GetMapping("/getBrokerFirstGoodPerformanceTime")
    public Result getBrokerFirstGoodPerformanceTime(String userId) {
        String time = chaosBrokerService.getBrokerFirstGoodPerformanceTime(userId);
        return Result.newSuccess(time);
    }

    @PostMapping("/getBrokerPerformance")
    public Result getBrokerPerformance(@RequestBody BrokerPerformanceReq brokerPerformanceReq) {
        PageResp<BrokerPerformanceResp> brokerPerformance = chaosBrokerService.getBrokerPerformance(brokerPerformanceReq);
        return Result.newSuccess(brokerPerformance);
    }

    @PostMapping("/getBrokerMonthTotalPrem")
    public Result getBrokerMonthTotalPrem(@RequestBody BrokerPerformanceReq brokerPerformanceReq) {
        BigDecimal total = chaosBrokerService.getBrokerMonthTotalPrem(brokerPerformanceReq);
        return Result.newSuccess(total);
    }

    /**
     * 个人信息
     * @param mobile
     * @return
     */
    @GetMapping("/myInfo")
    public Result myInfo(String mobile) {
        return Result.newSuccess(oexStudentService.myInfo(mobile));
    }

    /**
     * 考试记录
     * @param id
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GetMapping("/examInfo")
    public Result examInfo(@RequestParam("id") Long id, @RequestParam("currentPage")Integer currentPage, @RequestParam("pageSize")Integer pageSize) {

        // All three parameters are required, so Spring rejects a request missing any of them with
        // 400 before this line runs.
        IPage<StudentExamRecord> pageList = oexStudentService.examInfo(id, currentPage, pageSize);

        return Result.newSuccess(pageList);
    }

    /**
     * 我的评论回复列表
     * @param userId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GetMapping("/commentReply")
    public Result commentReply(@RequestParam("userId")String userId, @RequestParam("currentPage")Integer currentPage, @RequestParam("pageSize")Integer pageSize) {

        // Returned as built by the service, without wrapping.
        return oexStudentService.commentReply(userId, currentPage, pageSize);
    }


    //设置下载文件流的响应头
    public void setResponseHeader(HttpServletResponse response, String fileName) {
        // The outer catch swallows any failure while setting headers, so getExportTemplet still
        // writes the workbook body afterwards.
        try {

            // Re-reading the UTF-8 bytes as ISO-8859-1 gives one char per byte; for example, a
            // three-byte Chinese character becomes three Latin-1 chars, so the container writes
            // the raw UTF-8 bytes into the header. Both charsets are required on every Java
            // platform, so this catch does not fire in practice.
            try {
                //为了支持中文名导出文件
                fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The octet-stream type makes browsers treat the body as a file to download rather
            // than display.
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            response.addHeader("Pragma", "no-cache");
            response.addHeader("Cache-Control", "no-cache");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
