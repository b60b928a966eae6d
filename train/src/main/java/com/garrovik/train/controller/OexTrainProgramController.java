/*
 * Exposes the training-program REST endpoints under /oexTrainProgram and passes nearly all work to
 * OexTrainProgramService, with OexTrainStudentService, OexMessageService and the MQ producer used
 * for student cleanup, message lookup and a timed notice. Create checks the dates and the slogan
 * itself, stamps the new program as undeleted, unpublished and in the modify state, then hands it
 * to the service with its students and teachers. The two download endpoints fetch the same KPI
 * data as their JSON counterparts and stream it as an .xlsx sheet through EasyExcel. If writing
 * the sheet throws, they switch the response to a JSON failure. Most other methods wrap a single
 * service call in Result.
 */
package com.garrovik.train.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.req.CourseInfoReq;
import com.garrovik.train.dto.req.OrgInfoReq;
import com.garrovik.train.dto.req.StuExeRateReq;
import com.garrovik.train.dto.req.SupervisorInfoReq;
import com.garrovik.train.dto.req.TestSendMsg;
import com.garrovik.train.dto.req.TrainAddReq;
import com.garrovik.train.dto.req.TrainListReq;
import com.garrovik.train.dto.req.TrainMessageReq;
import com.garrovik.train.dto.req.TrainTypeAddReq;
import com.garrovik.train.dto.req.TrainTypeUpdateReq;
import com.garrovik.train.dto.train.CourseInformationDTO;
import com.garrovik.train.dto.train.KPICourseInformationDTO;
import com.garrovik.train.dto.train.KPISupervisorInfoDTO;
import com.garrovik.train.dto.train.TrainDetailDTO;
import com.garrovik.train.entity.OexPartRatio;
import com.garrovik.train.entity.OexTrainProgram;
import com.garrovik.train.enums.KpiShowEnum;
import com.garrovik.train.enums.PublishStateEnum;
import com.garrovik.train.enums.TrainStateEnum;
import com.garrovik.train.enums.UnDeleteStateEnum;
import com.garrovik.train.mq.MQservice;
import com.garrovik.train.mq.MqConfig;
import com.garrovik.train.service.OexMessageService;
import com.garrovik.train.service.OexTrainProgramService;
import com.garrovik.train.service.OexTrainStudentService;
import com.garrovik.train.utils.RDateUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * OexTrainProgram Controller
 *
 */
@RestController
@RequestMapping("/oexTrainProgram")
public class OexTrainProgramController {
	

    private final Logger log = LoggerFactory.getLogger(OexTrainProgramController.class);
    @Autowired
    OexTrainProgramService oexTrainProgramService;
    /**
     * Used only by deleteOexTrainProgram, to remove the deleted program's student rows.
     */
    @Autowired
    private OexTrainStudentService oexTrainStudentService;
    /**
     * Used only by trainMsg.
     */
    @Autowired
    private OexMessageService messageService;
    /**
     * Used only by sendMsg, together with mqConfig, which supplies the topic.
     */
    @Autowired
    private MQservice producerUtil;
    @Autowired
    private MqConfig mqConfig;

    /**
     * 创建
     *
     * @param param 请求参数
     * @return 响应参数
     */
    @PostMapping("/createOexTrainProgram")
    public Result<OexTrainProgram> createOexTrainProgram(@RequestBody TrainAddReq param) {
        log.debug("REST request to save oexTrainProgram : {}", param);
        OexTrainProgram oexTrainProgram = new OexTrainProgram();
        // Copies same-named, type-compatible properties from the request. Values the request does
        // not carry, such as creation time and the states, are set on the lines that follow.
        BeanUtils.copyProperties(param, oexTrainProgram);
        oexTrainProgram.setCreateTime(new Date());
        oexTrainProgram.setDeletedId(UnDeleteStateEnum.UNDELETE.getState()); 
//   待发布     
        oexTrainProgram.setPublishState(PublishStateEnum.UNPUBLISHED.getState());
        oexTrainProgram.setTrainState(TrainStateEnum.MODIFY.getState()); //培训状态,待修改
        
        // 判断一下开始时间是否早于结束时间
        Date startTrainTime = param.getStartTrainTime();
        Date endTrainTime = param.getEndTrainTime();
        // Rejects only when start is strictly later than end, so a program that starts and ends at
        // the same instant is accepted. On any failure here the entity built above is dropped,
        // since nothing has been inserted yet.
        if (startTrainTime.after(endTrainTime)) {
            return Result.newFailure("开始时间应早于结束时间");
        }
        
        // 海报模板宣导语，限制30字以内
        String slogan = param.getSlogan();
        Integer sloganLimitLen = 30;
        // A null slogan is allowed. length() counts UTF-16 chars, so a 30-character slogan passes
        // and a 31-character one is rejected.
        if (slogan != null && slogan.length() > sloganLimitLen) {
            return Result.newFailure("海报模板宣导语，限制30字以内");
        }
        
        // The insert runs only after both checks pass. The same entity instance is returned, so
        // any value the service sets on it during insert appears in the response.
        oexTrainProgramService.insert(oexTrainProgram, param.getStudentNumbers(), param.getTeacherList());
        return Result.newSuccess(oexTrainProgram);
    }

    /**
     * 修改
     *
     * @param oexTrainProgram 请求参数
     * @return 响应参数
     */
    @PostMapping("/updateOexTrainProgram")
    public Result<OexTrainProgram> updateOexTrainProgram(@RequestBody TrainAddReq oexTrainProgram) throws IllegalAccessException {
        log.debug("REST request to update oexTrainProgram : {}", oexTrainProgram);
        // The request DTO goes straight to the service, and the IllegalAccessException in the
        // signature comes from the service's update.
        oexTrainProgramService.update(oexTrainProgram);
        return Result.newSuccess();
    }

    /**
     * 单一查询
     *
     * @param id 主键id
     * @return 响应参数
     */
    @GetMapping("/getOexTrainProgram/{id}")
    public Result<TrainDetailDTO> getOexTrainProgram(@PathVariable Long id) {
        log.debug("REST request to get oexTrainProgram : {}", id);
        TrainDetailDTO oexTrainProgram = oexTrainProgramService.findOne(id);
        
        return Result.newSuccess(oexTrainProgram);
    }
    
    /**
     * 分页查询
     *
     * @param param        请求参数
     * @return 响应参数
     */
    @PostMapping("/getOexTrainProgramList")
    public Result<IPage<OexTrainProgram>> getOexTrainProgramList(@RequestBody TrainListReq param) {
        // The service builds the complete Result, paging included, and it is returned unchanged.
        Result result = oexTrainProgramService.trainList(param);
        return result;
    }

    /**
     * 删除
     *
     * @param id 主键id
     * @return 响应参数
     */
    @DeleteMapping("/deleteOexTrainProgram/{id}")
    public Result<Integer> deleteOexTrainProgram(@PathVariable Long id) {
        log.debug("REST request to delete oexTrainProgram : {}", id);
        // The program is deleted first, then its student rows by train id. The count returned is
        // only the program delete's result.
        int result = oexTrainProgramService.delete(id);
        oexTrainStudentService.deleteByTrainId(id);
        return Result.newSuccess(result);
    }

    /**
     * 发布计划 toogle 列表发布、关闭
     *
     * @param id 主键id
     * @return 响应参数
     */
    @GetMapping("/tooglePublishState/{id}")
    public Result<Integer> tooglePublishState(@PathVariable Long id) {
        // Whether this publishes or closes the program, and the Result it returns, are decided
        // entirely by the service.
        Result result = oexTrainProgramService.publishTrain(id);
        return result;
    }
    
    /**
     * 查询培训类型
     *
     * @param param 分页参数
     * @return 响应参数
     */
    @PostMapping("/trainType")
    public Result trainType(@RequestBody PageReq param) {
    	return oexTrainProgramService.trainTypeList(param);
    }

    /**
     * 新增培训类型
     *
     * @param param 请求参数
     * @return 响应参数
     */
    @PostMapping("/trainTypeAdd")
    public Result trainTypeAdd(@RequestBody TrainTypeAddReq param) {
        return oexTrainProgramService.trainTypeAdd(param);
    }
    
    /**
     * 删除培训类型
     *
     * @param param 培训类型id
     * @return 响应参数
     */
    @GetMapping("/trainTypeDelete/{id}")
    public Result trainTypeDelete(@PathVariable("id") String param) {
        return oexTrainProgramService.trainTypeDelete(param);
    }

    /**
     * 修改培训类型
     *
     * @param param 请求参数
     * @return 响应参数
     */
    @PostMapping("/trainTypeUpdate")
    public Result trainTypeUpdate(@RequestBody TrainTypeUpdateReq param) {
        return oexTrainProgramService.trainTypeUpdate(param);
    }
    
    /**
     * 查询消息 用户查消息
     *
     * @param param 请求参数
     * @return 响应参数
     */
    @PostMapping("/trainMsg")
    public Result trainMsg(@RequestBody TrainMessageReq param) {
        return Result.newSuccess(messageService.getMsgByUserId(param));
    }

	/**
	 * 培训计划--查询下属机构
	 * @return 响应参数
	 */
	@GetMapping("/thirdOrgList")
	public Result thirdOrg() {
		return Result.newSuccess(oexTrainProgramService.getThirdOrg());
	}
    
    /**
     * KPICourseInformationDTO
     * 培训KPI了解情况
     *
     * @param param reqDTO orgNo
     * @return 响应参数
     */
    @PostMapping("/kpiAllCourse")
    public Result kpiCourse(@RequestBody CourseInfoReq param) {
        return Result.newSuccess(oexTrainProgramService.getKpiCourseInfo(param));
    }
    
    /**
     * KPICourseInformationDTO
     * 培训情况下载
     *
     * @param param reqDTO orgNo
     */
    @GetMapping(value = "/download/kpiAllCourse")
    public void downloadKpiCourse(HttpServletResponse response, CourseInfoReq param) throws IOException {
    	
    	// Overwrites any paging sent in the query string, so the export always asks the service
    	// for the first page of up to 1000 courses.
    	param.setCurrentPage(1);
    	param.setPageSize(1000);
    	// Fetched before the try block, so a failure here propagates instead of being turned into
    	// the JSON error below.
    	KPICourseInformationDTO kpiCourseInfo = oexTrainProgramService.getKpiCourseInfo(param);
        try {
        	response.setContentType("application/vnd.ms-excel");
        	response.setCharacterEncoding("utf-8");
        	//URLEncoder.encode可以防止中文乱码 当然和easyexcel没有关系
        	String fileName = URLEncoder.encode("培训情况表", "UTF-8");
        	response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            
        	// Rows come from getCourses(), laid out by CourseInformationDTO's columns.
        	// autoCloseStream(FALSE) leaves the servlet output stream open rather than closing it
        	// after the write.
        	EasyExcel.write(response.getOutputStream(), CourseInformationDTO.class)
                     .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                     .autoCloseStream(Boolean.FALSE)
                     .sheet("培训情况")
                     .doWrite(kpiCourseInfo.getCourses());
        } catch (Exception e) {
        	// 重置response
        	response.reset();
        	// The reset() above drops headers and buffered content so this JSON failure replaces a
        	// partial spreadsheet. A servlet reset only succeeds while the response is not yet
        	// committed.
        	response.setContentType("application/json");
        	response.setCharacterEncoding("utf-8");
        	response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
        }
    	
        
    }
    
    /**
     * KPISupervisorInfoDTO
     * 班主任主页排行
     *
     * @param param reqDTO orgNo
     * @return 响应参数
     */
    @PostMapping("/kpiSupervisor")
    public Result supervisorInfo(@RequestBody SupervisorInfoReq param) {
        return Result.newSuccess(oexTrainProgramService.kpiSupervisorInfo(param));
    }
    
    /**
     * KPISupervisorInfoDTO
     * 班主任主页排行下载
     *
     * @param param reqDTO orgNo
     */
    @GetMapping(value = "/download/kpiSupervisor")
    public void downloadSupervisorInfo(HttpServletResponse response, SupervisorInfoReq param) throws IOException {
    	
    	// Unlike the course export, paging is not overridden here. The list is written exactly as
    	// the service returns it, and a failure while fetching it escapes the try block.
    	List<KPISupervisorInfoDTO> kpiSupervisorInfoDTOS = oexTrainProgramService.kpiSupervisorInfo(param);
        try {
        	response.setContentType("application/vnd.ms-excel");
        	response.setCharacterEncoding("utf-8");
        	//URLEncoder.encode可以防止中文乱码 当然和easyexcel没有关系
        	String fileName = URLEncoder.encode("班主任排行表", "UTF-8");
        	response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
            
        	EasyExcel.write(response.getOutputStream(), KPISupervisorInfoDTO.class)
                    .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                    .autoCloseStream(Boolean.FALSE)
                    .head(supervisorHead(param.getStartTime(), param.getEndTime()))
                    .sheet("班主任排行")
                    .doWrite(kpiSupervisorInfoDTOS);
        } catch (Exception e) {
        	// 重置response
        	response.reset();
        	// Same fallback as the course export: after the reset the body becomes a JSON failure
        	// Result carrying the exception message.
        	response.setContentType("application/json");
        	response.setCharacterEncoding("utf-8");
        	response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
        }
    	
        
    }

    /**
     * 班主任排行表头，每列上方为所选时段的季度
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 表头
     */
    private List<List<String>> supervisorHead(Date start, Date end) {
    	
    	// Each inner list is one column's header, read from the top row down. All three columns
    	// share the quarter label from RDateUtils.getQuarter as their top row, which lets
    	// EasyExcel's head merging lay it across the three columns. 班主任, 机构 and 上岗率 sit beneath
    	// it.
    	List<List<String>> list = new ArrayList<>();
    	String quarter = RDateUtils.getQuarter(start, end);
    	
    	List<String> head0 = new ArrayList<>();
    	head0.add(quarter);
    	head0.add("班主任");
    	List<String> head1 = new ArrayList<>();
    	head1.add(quarter);
    	head1.add("机构");
    	List<String> head2 = new ArrayList<>();
    	head2.add(quarter);
    	head2.add("上岗率");
    	list.add(head0);
    	list.add(head1);
    	list.add(head2);
		return list;
	}
    
    /**
     * KPIStuExeDTO
     * 现场掌握、模拟掌握
     *
     * @param param reqDTO orgNo
     * @return 响应参数
     */
    @PostMapping("/kpiStuExe")
    public Result kpiStuExeRate(@RequestBody StuExeRateReq param) {
        return Result.newSuccess(oexTrainProgramService.kpiStuExeRate(param));
    }
    
    /**
     * 转化率
     *
     * @param param reqDTO orgNo
     * @return 响应参数
     */
    @PostMapping("/kpiTranslationRate")
    public Result translationRate(@RequestBody StuExeRateReq param) {
        return Result.newSuccess(oexTrainProgramService.translationRate(param));
    }
    
    @GetMapping("/chooseKpi")
    public Result chooseKpi(String orgNo) {
    	// orgNo comes from the query string. A null result means the organisation has no
    	// configured value, which the next check turns into 1.
    	Integer kpiShowEnum = KpiShowEnum.getKey(orgNo);
    	// 未配置的机构默认返回1
    	if (kpiShowEnum == null) {
    		return Result.newSuccess(1);
    	}
		return Result.newSuccess(kpiShowEnum);
    }
    
    /**
     * test
     *
     * @param args
     */
    public static void main(String[] args) {
    	// Standalone check run outside Spring. Enum valueOf looks a constant up by its exact name
    	// and throws IllegalArgumentException when none matches.
    	KpiShowEnum kpiShowEnum = KpiShowEnum.valueOf("12");
    	System.out.println(kpiShowEnum.getShow());
	}
    
    /**
     * 企业培训现场上课率，掌握率
     *
     * @param param orginfo
     * @return 响应参数
     */
    @PostMapping("/kpiOrgInfo")
    public Result kpiOrgInfo(@RequestBody OrgInfoReq param) throws ParseException {
        return Result.newSuccess(oexTrainProgramService.kpiOrgInfo(param));
    }
    
    /**
     * test
     *
     * @return 响应参数
     */
    @GetMapping("/testsss")
    public Result test() {
        // Runs courseInformationTask with an empty CourseInfoReq and reports success once the call
        // returns.
        oexTrainProgramService.courseInformationTask(new CourseInfoReq());
    	return Result.newSuccess();
    }
    
    /**
     * test
     *
     * @param param 培训id及时间
     * @return 响应参数
     */
    @PostMapping("/testSendMsg")
    public Result sendMsg(@RequestBody TestSendMsg param) {
    	Date date = param.getDate();
    	long time = date.getTime();
        Date date1 = new Date();
        long time1 = date1.getTime();

        
        // Delivery time is the current clock plus 5000 ms. For example, a request handled at
        // 1,000,000 ms is scheduled for 1,005,000 ms. The request's date is not used for timing.
        long l = time1 + 5000;
        
        // The body is trainId#millis of the request date, e.g. 42#123456, sent with the tag
        // noticeMessage24 to the topic from MqConfig.
        producerUtil.sendTimeMsg(mqConfig.getTopic(), (param.getTrainId() + "#" + time).getBytes(), "noticeMessage24", l);
    	return Result.newSuccess("ok");
    }

    /**
     * 查询比例
     *
     * @param oexPartRatio 请求参数
     * @return 响应参数
     */
    @PostMapping("/partRatio")
    public Result partRatio(@RequestBody OexPartRatio oexPartRatio) {
    	// The posted entity's fields drive the lookup, and the result is wrapped as success
    	// without any check.
    	OexPartRatio oexPartRatio1 = oexTrainProgramService.selectPartRatio(oexPartRatio);
    	return Result.newSuccess(oexPartRatio1);
    }


    @GetMapping("/findTrainProgramBySupervisor")
    public Result findTrainProgramBySupervisor(Long supervisorId) {
        // supervisorId is a query parameter, and the matching programs are returned as one unpaged
        // list.
        List<OexTrainProgram> list = oexTrainProgramService.findTrainProgramBySupervisor(supervisorId);
        return Result.newSuccess(list);
    }
}
