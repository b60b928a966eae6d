/*
 * REST endpoints under /oexExamInfo for exams: create, update, read, page and delete exam records,
 * bind students to an exam, and the student-side flow of entering an exam, fetching questions,
 * submitting answers and seeing results, plus marking by a grader. Most methods hand their
 * arguments to OexExamInfoService and return its Result unchanged. The controller itself adds only
 * the create time, the failure text when an insert adds nothing, and Excel assembly. The Excel
 * import has OexStudentService create students from the sheet, then binds their student numbers
 * through the same bindStudent call as the JSON endpoint. Both exports read examStatistics with
 * the statistics endpoint's filters and turn each student into a row object.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.CorrectAnswerDTO;
import com.garrovik.train.dto.ExamGroupReq;
import com.garrovik.train.entity.FirstExamExportRecord;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentExamAnswer;
import com.garrovik.train.entity.ResitExamExportRecord;
import com.garrovik.train.entity.vo.ExamStatisticsVO;
import com.garrovik.train.entity.vo.MyExamVO;
import com.garrovik.train.entity.vo.StudentExamResultVO;
import com.garrovik.train.service.OexExamInfoService;
import com.garrovik.train.service.OexStudentService;
import com.garrovik.train.utils.excel.ExcelData;
import com.garrovik.train.utils.excel.ExcelUtils;
import com.util.DateUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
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

@RestController
@RequestMapping("/oexExamInfo")
public class OexExamInfoController {

    private final Logger log = LoggerFactory.getLogger(OexExamInfoController.class);

    @Autowired
    OexExamInfoService oexExamInfoService;
    /**
     * Used only by the Excel import, to create students from the uploaded sheet.
     */
    @Autowired
    OexStudentService oexStudentService;
    /**
     * {@code POST  /oexExamInfo/createOexExamInfo} : Create a new oexExamInfo.
     *
     * @param oexExamInfo the oexExamInfo to create.
     * @return the {@link Result} with the new oexExamInfo, or a failure if the class is already bound to an exam.
     */
    @PostMapping("/createOexExamInfo")
    public Result<OexExamInfo> createOexExamInfo(@RequestBody OexExamInfo oexExamInfo) {
        log.debug("REST request to save oexExamInfo : {}", oexExamInfo);
        // The create time is stamped here, so any value sent in the request body is overwritten.
        oexExamInfo.setCreateTime(new Date());
        int insert = oexExamInfoService.insert(oexExamInfo);
        // A zero insert count is answered with the failure text 该班级已绑定考试 (the class is already
        // bound to an exam) instead of an exception; any other count is a success.
        if(insert == 0){
            return Result.newFailure("该班级已绑定考试");
        }
        return Result.newSuccess(oexExamInfo);
    }

    /**
     * {@code POST  /oexExamInfo/updateOexExamInfo} : Updates an existing oexExamInfo.
     *
     * @param oexExamInfo the oexExamInfo to update.
     * @return the {@link Result} with the updated oexExamInfo.
     */
    @PostMapping("/updateOexExamInfo")
    public Result<OexExamInfo> updateOexExamInfo(@RequestBody OexExamInfo oexExamInfo) {
        log.debug("REST request to save oexExamInfo : {}", oexExamInfo);
        // The update count is not checked; the request body itself is sent back as the result.
        oexExamInfoService.update(oexExamInfo);
        return Result.newSuccess(oexExamInfo);
    }

    /**
     * {@code GET  /oexExamInfo/getOexExamInfo/:id} : get the "id" oexExamInfo.
     *
     * @param id the id of the oexExamInfo to retrieve.
     * @return the {@link Result} with the oexExamInfo.
     */
    @GetMapping("/getOexExamInfo/{id}")
    public Result<OexExamInfo> getOexExamInfo(@PathVariable Long id) {
        log.debug("REST request to get oexExamInfo : {}", id);
        // Whatever findOne returns is wrapped as success without a check.
        OexExamInfo oexExamInfo = oexExamInfoService.findOne(id);
        return Result.newSuccess(oexExamInfo);
    }

    /**
     * {@code GET  /oexExamInfo/getOexExamInfoList} : get a page of oexExamInfos.
     *
     * @param pageReq the pagination information.
     * @param oexExamInfo query.
     * @return the {@link Result} with the page of oexExamInfos.
     */
    @GetMapping("/getOexExamInfoList")
    public Result<IPage<OexExamInfo>> getOexExamInfoList(PageReq pageReq, OexExamInfo oexExamInfo) {
        // PageReq's current page and size become a MyBatis-Plus Page that the pagination
        // interceptor applies; the filter fields arrive as request parameters bound into an
        // OexExamInfo.
        Page<?> page = new Page<>(pageReq.getCurrentPage(), pageReq.getPageSize());
        IPage<OexExamInfo> pageList = oexExamInfoService.getAll(page,oexExamInfo);
        return Result.newSuccess(pageList);
    }

    /**
     * {@code POST  /oexExamInfo/deleteOexExamInfo} : delete the oexExamInfo.
     *
     * @param oexExamInfo the oexExamInfo
     * @return the {@link Result} with the delete count.
     */
    @PostMapping("/deleteOexExamInfo")
    public Result<Integer> deleteOexExamInfo(@RequestBody OexExamInfo oexExamInfo) {
        log.debug("REST request to delete oexExamInfo : {}", oexExamInfo.getId());
        // The whole body goes to the service, not just the logged id, and the returned count is
        // sent back as is.
        int result = oexExamInfoService.delete(oexExamInfo);
        return Result.newSuccess(result);
    }

    /**
     * 考试-考试入口
     * @param mobile
     * @param examId
     * @return
     */
    @GetMapping("/examEntrance")
    public Result<MyExamVO> examEntrance(String mobile,Long examId) {
        // Parameters without @RequestParam are optional and bound by name from the query string,
        // so a missing one arrives as null and is passed on unchecked.
        MyExamVO  result = oexExamInfoService.examEntrance(mobile,examId);
        return Result.newSuccess(result);
    }

    /**
     *  是否通过该课程
     * @param examId
     * @param studentNumber
     * @param isPass
     * @return
     */
    @GetMapping("/passCourse")
    public Result passCourse(Long examId,String studentNumber,Integer isPass) {
        // The service builds the Result itself, so its success or failure text reaches the client
        // untouched.
        return oexExamInfoService.passCourse(examId,studentNumber,isPass);
    }

    /**
     *  获取学生考试信息
     * @param mobile
     * @param status
     * @return
     */
    @GetMapping("/getStudentExamInfo")
    public Result getStudentExamInfo(String mobile,Integer status) {
        return oexExamInfoService.getStudentExamInfo(mobile,status);
    }

    /**
     * 获取考卷试题详情列表
     * @param paperId
     * @return
     */
    @GetMapping("/getExamQuestionList")
    public Result getExamQuestionList(Long paperId) {
        return oexExamInfoService.getExamQuestionList(paperId);
    }

    /**
     * 提交试卷
     * @param oexStudentExamAnswer
     * @return
     */
    @PostMapping("/markExam")
    public  Result markExam(@RequestBody OexStudentExamAnswer oexStudentExamAnswer) {
        return  oexExamInfoService.markExam(oexStudentExamAnswer);
    }
    /**
     * 考试结果
     * @param oexStudentExamAnswer
     * @return
     */
    @PostMapping("/examResult")
    public  Result examResult(@RequestBody OexStudentExamAnswer oexStudentExamAnswer) {
        return  oexExamInfoService.examResult(oexStudentExamAnswer);
    }

    /**
     * 考试记录
     * @return
     */
    @GetMapping("/examStatistics")
    public  Result examStatistics(Long examId,String name, Integer status,Integer isPass,Integer pageSize,Integer currentPage) {
        // Paging comes as pageSize then currentPage, the order the service takes; the two export
        // endpoints below call this same method with the same filters.
        return  oexExamInfoService.examStatistics(examId,name, status, isPass,pageSize,currentPage);
    }

    /**
     * 考试-绑定考试学生
     * @param oexExamInfo
     * @return
     */
    @PostMapping("/bindStudent")
    public Result bindStudent(@RequestBody OexExamInfo oexExamInfo){
        // The body's id and studentNumberList are the same two fields the Excel upload fills in,
        // so both ways of binding meet in this service call.
        return oexExamInfoService.bindStudent(oexExamInfo);
    }

    /**
     * 批改入口
     * @param answerId
     * @return
     */
    @GetMapping("/correctEntrance")
    public Result correctEntrance(Long answerId){
        return oexExamInfoService.correctEntrance( answerId);
    }

    /**
     *  保存批卷
     * @param correctAnswerDTO
     * @return
     */
    @PostMapping("/correctAnswer")
    public Result correctAnswer(@RequestBody CorrectAnswerDTO correctAnswerDTO) {
        return oexExamInfoService.correctAnswer(correctAnswerDTO);
    }

    /**
     * 答卷列表
     * @param mappingId
     * @return
     */
    @GetMapping("/answerList")
    public Result answerList(Long mappingId){
        return oexExamInfoService.answerList( mappingId);
    }

    /**
     * 考试详情
     * @param answerId
     * @return
     */
    @GetMapping("/studentExamResult")
    public Result studentExamResult(Long answerId){
        return oexExamInfoService.studentExamResult(answerId);
    }

    /**
     * 从excel导入学生并绑定到考试
     */
    @PostMapping("/uploadStudent")
    public Result upload(@RequestParam("file") MultipartFile file,
                         @RequestParam("usergroupid")List<Long> usergroupid,
                         @RequestParam("orgNo")String orgNo,
                         @RequestParam("examId") Long examId) {
        try {
            InputStream inputStream = file.getInputStream();
            // The service creates students from the sheet for the given user groups and
            // organisation and returns those it made; an exception anywhere in the upload ends in
            // the generic failure below.
            List<OexStudent> list = oexStudentService.uploadByExamOrClass(inputStream,usergroupid,orgNo);
            List<String> studentNumberList = list.stream().map(OexStudent::getStudentNumber).collect(Collectors.toList());
            // No students from the sheet means nothing is bound and the failure 插入失败,请检查excel
            // (insert failed, check the Excel) is returned.
            if(studentNumberList==null || studentNumberList.size()==0){
                return Result.newFailure("插入失败,请检查excel");
            }
            // A bare OexExamInfo holding only the exam id and the new student numbers reuses the
            // bindStudent path; for example a sheet yielding students A01 and A02 binds the list
            // A01, A02 to that exam.
            OexExamInfo oexExamInfo = new OexExamInfo();
            oexExamInfo.setStudentNumberList(studentNumberList);
            oexExamInfo.setId(examId);
            return oexExamInfoService.bindStudent(oexExamInfo);
        } catch (Exception e) {
            // Any failure, in reading the file, importing or binding, is printed and answered with
            // 导入失败 (import failed) rather than rethrown.
            e.printStackTrace();
            return Result.newFailure("导入失败");
        }
    }

    /**
     * 删除考试学生关联
     * @param examId
     * @param studentNumber
     * @return
     */
    @GetMapping("/deleteStudent")
    public Result deleteStudent(@RequestParam("examId")Long examId,@RequestParam("studentNumber")String studentNumber){
        // The service result is not used; success is returned whenever no exception is thrown.
        oexExamInfoService.deleteStudent(examId,studentNumber);
        return Result.newSuccess();
    }

    /**
     * 根据UserGroupId绑定学生
     * @param examGroupReq
     * @return
     */
    @PostMapping("/bindStudentByGroupId")
    public Result bindStudentByGroupId(@RequestBody ExamGroupReq examGroupReq){
        // As with deleteStudent, success is returned whenever no exception is thrown.
        oexExamInfoService.bindStudentByGroupId(examGroupReq);
        return Result.newSuccess();
    }

    /**
     * 查询绑定的学生
     * @param examId
     * @return
     */
    @GetMapping("/examStudent")
    public Result examStudent(Long examId){
        return oexExamInfoService.examStudent(examId);
    }


    /**
     * 导出考试成绩单
     * @param response
     */
    @GetMapping("/examRecord")
    public void  examRecord(@RequestParam(value = "examId", required = false) Long examId, @RequestParam(value = "name", required = false)
    String name, @RequestParam(value = "status", required = false) Integer status,
                            @RequestParam(value = "isPass", required = false) Integer isPass
            ,@RequestParam(value = "currentPage", required = false) Integer currentPage
            ,@RequestParam(value = "pageSize", required = false) Integer pageSize
            ,HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The same filters and paging as examStatistics are passed through, so the sheet holds
        // whatever student list that query returns.
        Result<ExamStatisticsVO> voResult = oexExamInfoService.examStatistics(examId,name,status,isPass,pageSize, currentPage);
        ExamStatisticsVO data = voResult.getData();
        List<StudentExamResultVO> list = data.getStudentList();

        // With no students nothing is written to the response, so the client gets an empty body
        // instead of a file.
        if(list !=null&&list.size()>0){
            // The name ends with the current date formatted yyyy-MM-dd just before the .xls
            // extension.
            String fileName = "班级考试成绩单" + DateUtils.getCurrentTimeFromatedString("yyyy-MM-dd") + ".xls";
            List<Object> exportList = new ArrayList<>();
            list.forEach( obj ->{
                FirstExamExportRecord firstExamExportRecord =	 new FirstExamExportRecord();
                firstExamExportRecord.setName(obj.getStudentName());
                firstExamExportRecord.setBrokerCode(obj.getBrokerCode());
                // A missing score becomes a single space, so the cell exists but looks blank; the
                // resit export uses an empty string for its first score instead.
                firstExamExportRecord.setScore(obj.getScore()==null?" ":obj.getScore().toString());
                // Unset submit and check times are left null in the record rather than formatted.
                if(obj.getSubmitTime() != null){
                    firstExamExportRecord.setSubmitTime(DateUtils.formate(obj.getSubmitTime(),"yyyy-MM-dd HH:mm:ss"));
                }
                if(obj.getCheckTime()!=null){
                    firstExamExportRecord.setCheckTime(DateUtils.formate(obj.getCheckTime(),"yyyy-MM-dd HH:mm:ss"));
                }

                // Status 0 reads 待提交 (awaiting submission) and 1 reads 未判卷 (not marked); every
                // other value reads 已判卷 (marked).
                if(obj.getStatus()==0){
                    firstExamExportRecord.setStatus("待提交");
                }else if(obj.getStatus()==1){
                    firstExamExportRecord.setStatus("未判卷");
                }else{
                    firstExamExportRecord.setStatus("已判卷");
                }
                // Only isPass equal to 1 reads 通过 (passed); 0 and any other value read 未通过 (not
                // passed).
                firstExamExportRecord.setIsPass(obj.getIsPass()==1?"通过":"未通过");
                exportList.add(firstExamExportRecord);
            });
            ExcelData excelData = new ExcelData();
            excelData.setName(fileName);
            List<String> stringList = new ArrayList<>();
            // Seven titles, for name, job number, score, submit time, marking time, paper status
            // and pass; they are paired by position with the column names taken from the record's
            // fields.
            String[] title = {"姓名","工号","考试得分","提交时间","判卷时间","试卷状态","是否通过"};
            CollectionUtils.addAll(stringList, title);
            excelData.setTitles(stringList);
            excelData.setRows(new ArrayList<>());
            excelData.getRows().addAll(exportList);
            List<String> colNames = new ArrayList<>();
            // Column names are FirstExamExportRecord's field names read by reflection, so adding
            // or reordering a field there shifts the columns against the titles.
            Field[] declaredFields = FirstExamExportRecord.class.getDeclaredFields();
            for (Field filed : declaredFields) {
                colNames.add(filed.getName());
            }
            excelData.setColNames(colNames);
            // ExcelUtils writes the titles, column names and rows to the response under this file
            // name.
            ExcelUtils.exportExcel(response, fileName, excelData);
        }
    }

    /**
     * 导出含补考的考试成绩单
     * @param response
     */
    @GetMapping("/examRecordWithResit")
    public void  examRecordWithResit(@RequestParam(value = "examId", required = false) Long examId, @RequestParam(value = "name", required = false)
            String name, @RequestParam(value = "status", required = false) Integer status,
                                     @RequestParam(value = "isPass", required = false) Integer isPass
            ,@RequestParam(value = "currentPage", required = false) Integer currentPage
            ,@RequestParam(value = "pageSize", required = false) Integer pageSize
            ,HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Same statistics query as the plain export; only the row shape differs, adding the
        // submitted-paper count and separate first and resit scores.
        Result<ExamStatisticsVO> voResult = oexExamInfoService.examStatistics(examId,name,status,isPass,pageSize, currentPage);
        ExamStatisticsVO data = voResult.getData();
        List<StudentExamResultVO> list = data.getStudentList();

        if(list !=null&&list.size()>0){
            // The file name is the same as the plain export's, so the two downloads differ only in
            // content.
            String fileName = "班级考试成绩单" + DateUtils.getCurrentTimeFromatedString("yyyy-MM-dd") + ".xls";
            List<Object> exportList = new ArrayList<>();
            list.forEach( obj ->{
                ResitExamExportRecord resitExamExportRecord = new ResitExamExportRecord();
                resitExamExportRecord.setName(obj.getStudentName());
                resitExamExportRecord.setBrokerCode(obj.getBrokerCode());
                resitExamExportRecord.setSubmitPaper(obj.getSubmitedPaper());
                // A missing first score becomes an empty string, while the resit score is copied
                // over unchanged.
                resitExamExportRecord.setFirstScore(obj.getFirstScore()==null?"":obj.getFirstScore().toString());
                resitExamExportRecord.setResitScore(obj.getResitScore());
                // Same pass rule as the plain export: only 1 reads 通过.
                resitExamExportRecord.setIsPass(obj.getIsPass()==1?"通过":"未通过");
                exportList.add(resitExamExportRecord);
            });
            ExcelData excelData = new ExcelData();
            excelData.setName(fileName);
            List<String> stringList = new ArrayList<>();
            // Six titles, paired by position with the field names of ResitExamExportRecord.
            String[] title = {"姓名","工号","已提交试卷（份）","首考得分","补考得分","是否通过"};
            CollectionUtils.addAll(stringList, title);
            excelData.setTitles(stringList);
            excelData.setRows(new ArrayList<>());
            excelData.getRows().addAll(exportList);
            List<String> colNames = new ArrayList<>();
            Field[] declaredFields = ResitExamExportRecord.class.getDeclaredFields();
            for (Field filed : declaredFields) {
                colNames.add(filed.getName());
            }
            excelData.setColNames(colNames);
            ExcelUtils.exportExcel(response, fileName, excelData);
        }
    }

}
