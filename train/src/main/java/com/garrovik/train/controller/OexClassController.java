/*
 * Maps HTTP requests under /class to OexClassService, mostly passing the request body or path id
 * straight through and returning the service's Result unchanged. Three download endpoints fetch
 * data from the service and stream it as an .xlsx sheet with EasyExcel. If writing fails, they
 * reset the response and send a JSON failure Result instead. The upload endpoint checks its ids
 * before delegating. The organization lookup calls the remote ChaosBrokerService directly rather
 * than going through the service. Several Java method names are overloaded, and each overload maps
 * to its own path.
 */
package com.garrovik.train.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.alibaba.fastjson.JSON;
import com.entity.response.Result;
import com.garrovik.chaos.model.resp.preinclud.OrganizationPo;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.train.dto.oexClass.ApplyClockinReq;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexClass.ClassDetailReq;
import com.garrovik.train.dto.oexClass.ClassListReq;
import com.garrovik.train.dto.oexClass.ClassManagementListDTO;
import com.garrovik.train.dto.oexClass.ClassManagementListReq;
import com.garrovik.train.dto.oexClass.DeleteRelatedTrainReq;
import com.garrovik.train.dto.oexClass.GetStuReq;
import com.garrovik.train.dto.oexClass.RelatedCoursesReq;
import com.garrovik.train.dto.oexClass.RelatedStuAddReq;
import com.garrovik.train.dto.oexClass.RelatedStuReq;
import com.garrovik.train.dto.oexClass.TrainPerformanceTrackingDTO;
import com.garrovik.train.dto.oexClass.TrainScheduleDTO;
import com.garrovik.train.dto.req.PassStuReq;
import com.garrovik.train.dto.req.SignInApprovalReq;
import com.garrovik.train.enums.ClassStateEnum;
import com.garrovik.train.service.OexClassService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 *
 * ClassName: OexClassController
 * @Description: 班级相关控制器
 */
@RestController
@RequestMapping("/class")
public class OexClassController {

	@Autowired
	private OexClassService oexClassService;

	/**
	 * Injected by type, which resolves to the Dubbo proxy bean defined in DubboConsumer.
	 */
	@Autowired
	private ChaosBrokerService chaosBrokerService;

	/**
	 * 创建班级
	 * @param param
	 * @return
	 */
	@PostMapping("/create")
	public Result create (@RequestBody ClassAddReq param){
		return oexClassService.createClass(param);
	}

	/**
	 * 修改班级
	 * @param param
	 * @return
	 */
	@PostMapping("/update")
	public Result update(@RequestBody ClassAddReq param){
		return oexClassService.updateClass(param);
	}

	/**
	 * 班级状态列表
	 * @return
	 */
	@GetMapping("/classStateList")
	public Result classStateList(){
		return Result.newSuccess(ClassStateEnum.getClassStateList());
	}

	/**
	 * 班级发布切换
	 * @param param
	 * @return
	 */
	@GetMapping("/publish/{id}")
	public Result publish(@PathVariable("id") Long param){
		return oexClassService.publishSwitch(param);
	}

	/**
	 * 删除班级
	 * @param param
	 * @return
	 */
	@GetMapping("/delete/{id}")
	public Result delete(@PathVariable("id") Long param){
		// This delete takes a path id. The overload below takes a body and maps to a different
		// path.
		return oexClassService.delete(param);
	}

	/**
	 * 删除培训计划关联关系
	 * @param param
	 * @return
	 */
	@PostMapping("/deleteRelatedTrain")
	public Result delete(@RequestBody DeleteRelatedTrainReq param){
		return oexClassService.deleteRelatedTrain(param);
	}

	/**
	 * 获取班级详情
	 * @param param
	 * @return
	 */
	@GetMapping("/detail/{id}")
	public Result classDetail(@PathVariable("id") Long param){
		return oexClassService.classDetail(param);
	}


	/**
	 * 关联课程(班级)
	 * @param param
	 * @return
	 */
	@PostMapping("/relatedCourses")
	public Result relatedCourses(@RequestBody RelatedCoursesReq param){
		return oexClassService.relatedCourses(param);
	}

	/**
	 * 查询班级关联课程列表
	 * @param param
	 * @return
	 */
	@GetMapping("/relatedCoursesList/{id}")
	public Result relatedCoursesList(@PathVariable("id") Long param){
		return oexClassService.relatedCoursesList(param);
	}

	/**
	 * 查询班级关联课程列表(不含作业)
	 * @param param
	 * @return
	 */
	@GetMapping("/CoursesListWithoutHomework/{id}")
	public Result CoursesListWithoutHomework(@PathVariable("id") Long param){
		// The path segment starts with an uppercase C and must be requested with that exact case.
		return oexClassService.CoursesListWithoutHomework(param);
	}

	/**
	 * 查询可选择关联的学员列表
	 * @param param
	 * @return
	 */
	@PostMapping("/getStu")
	public Result getStuByParam(@RequestBody GetStuReq param){
		return oexClassService.getStu(param);
	}

	/**
	 * 查询已关联班级的学员列表
	 * @param param
	 * @return
	 */
	@PostMapping("/relatedStuList")
	public Result relatedStuList(@RequestBody RelatedStuReq param){
		return oexClassService.relatedStuList(param);
	}

	/**
	 * 关联员工(批量)
	 * @param param
	 * @return
	 */
	@PostMapping("/relatedStu")
	public Result relatedStu(@RequestBody RelatedStuAddReq param){
		return oexClassService.relatedStu(param);
	}

	/**
	 * 关联员工(批量)(团队ID)
	 * @param param
	 * @return
	 */
	@PostMapping("/relatedStuByGroupId")
	public Result relatedStuByGroupId(@RequestBody RelatedStuAddReq param){
		return oexClassService.relatedStuByGroupId(param);
	}

	/**
	 * 班级移除学员
	 * @param param
	 * @return
	 */
	@GetMapping("/delRelatedStu/{id}")
	public Result deleteStu(@PathVariable("id")Long param){
		return oexClassService.deleteRelatedStu(param);
	}

	/**
	 * 获取班级列表
	 */
	@PostMapping("/classList")
	public Result ClassList(@RequestBody ClassListReq param){
		return oexClassService.getClassList(param);
	}


	/**
	 * 员工excel上传
	 * @param file
	 * @param classId 班级id
	 * @param groupId 团队id
	 * @return
	 * @throws IOException
	 */
	@PostMapping("upload")
	public Result uploadStu(MultipartFile file, Long classId, String groupId) throws IOException {
		// Only the two ids are checked. The file is passed on as given, so handling of an empty
		// upload is left to uploadStu.
		if (groupId == null || classId == null) {
			// A missing id returns a failure Result in the body rather than throwing, so Spring
			// still answers with its normal success status.
			return Result.newFailure("参数缺失");
		}
		return oexClassService.uploadStu(file,classId, groupId);
	}

	/**
	 * 查询班级管理列表
	 * @param param
	 * @return
	 */
	@PostMapping("/classManagementList")
	public Result classManagementList(@RequestBody ClassManagementListReq param){
		return oexClassService.classManagementList(param);
	}

	/**
	 * 导出班级管理列表
	 * @param response
	 * @param param
	 * @throws IOException
	 */
	@GetMapping("download/classManagementList")
	public void downloadClassSchedule(HttpServletResponse response, ClassManagementListReq param) throws IOException {
		// Runs before the try block, so an exception from the query propagates instead of being
		// turned into the JSON failure below.
		List<ClassManagementListDTO> result = oexClassService.classManagementListExport(param);
		try {
			response.setContentType("application/vnd.ms-excel");
			response.setCharacterEncoding("utf-8");

			// URL-encodes the name as UTF-8 so the header value contains only ASCII characters.
			String fileName = URLEncoder.encode("培训开班数据表","UTF-8");
			response.setHeader("Content-disposition","attachment;filename=" + fileName + ".xlsx");

			// autoCloseStream is false, so EasyExcel leaves the servlet output stream open and the
			// container closes it.
			EasyExcel.write(response.getOutputStream(),ClassManagementListDTO.class)
					.registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
					.autoCloseStream(Boolean.FALSE).sheet("培训开班数据").doWrite(result);
		}catch (Exception e){
			// reset clears the headers and buffered content so the JSON replaces the partial
			// sheet. Per the servlet API, it throws IllegalStateException if the response is
			// already committed, and that exception then leaves the method.
			response.reset();
			response.setContentType("application/json");
			response.setCharacterEncoding("utf-8");
			// The failure message is the fixed text followed by the exception's message. A null
			// message appears as the text null.
			response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
		}
	}

	/**
	 * 班级课程列表
	 * @param param
	 * @return
	 */
	@GetMapping("/classSchedule/{id}")
	public Result classSchedule(@PathVariable("id") Long param){
		return oexClassService.classSchedule(param);
	}

	/**
	 * 导出班级课程列表
	 * @param response
	 * @param param
	 * @throws IOException
	 */
	@GetMapping("download/classSchedule/{id}")
	public void downloadClassSchedule(HttpServletResponse response,@PathVariable("id") Long param) throws IOException {
		// Uses the same service call as the classSchedule endpoint, and only the Result's data
		// list is written to the sheet.
		Result<List<TrainScheduleDTO>> result = oexClassService.classSchedule(param);
		try {
			response.setContentType("application/vnd.ms-excel");
			response.setCharacterEncoding("utf-8");

			String fileName = URLEncoder.encode("课程评价数据表","UTF-8");
			response.setHeader("Content-disposition","attachment;filename=" + fileName + ".xlsx");

			EasyExcel.write(response.getOutputStream(),TrainScheduleDTO.class)
					.registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
					.autoCloseStream(Boolean.FALSE).sheet("课程表").doWrite(result.getData());
		}catch (Exception e){
			response.reset();
			response.setContentType("application/json");
			response.setCharacterEncoding("utf-8");
			response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
		}
	}


	/**
	 * 班级学员管理 学员详情
	 * @param param
	 * @return
	 */
	@GetMapping("/classStudentDetails/{id}")
	public Result classStudentSituation(@PathVariable("id") Long param){
		return oexClassService.classStudentSituation(param);
	}

	/**
	 * 培训效果跟踪列表
	 * @param param (班级id)
	 * @return
	 */
	@GetMapping("/classPerformanceTracking/{id}")
	public Result performanceTracking(@PathVariable("id") Long param){
		return oexClassService.performanceTracking(param);
	}

	/**
	 * 导出培训效果跟踪列表
	 * @param response
	 * @param param (班级id)
	 * @throws IOException
	 */
	@GetMapping("/download/classPerformanceTracking/{id}")
	public void downloadPerformanceTracking(HttpServletResponse response,@PathVariable("id") Long param) throws IOException {
		// Writes the same data that the classPerformanceTracking endpoint returns, with the same
		// reset-to-JSON fallback used by the other downloads.
		Result<List<TrainPerformanceTrackingDTO>> result = oexClassService.performanceTracking(param);
		try {
			response.setContentType("application/vnd.ms-excel");
			response.setCharacterEncoding("utf-8");

			String fileName = URLEncoder.encode("培训追踪数据表","UTF-8");
			response.setHeader("Content-disposition","attachment;filename=" + fileName + ".xlsx");

			EasyExcel.write(response.getOutputStream(),TrainPerformanceTrackingDTO.class)
					.registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
					.autoCloseStream(Boolean.FALSE).sheet("训后追踪").doWrite(result.getData());
		}catch (Exception e){
			response.reset();
			response.setContentType("application/json");
			response.setCharacterEncoding("utf-8");
			response.getWriter().println(JSON.toJSONString(Result.newFailure("下载文件失败" + e.getMessage())));
		}
	}

	/**
	 * 补卡列表
	 * @param param
	 * @return
	 */
	@PostMapping("/applyClockinList")
	public Result applyClockin(@RequestBody ApplyClockinReq param){
		return oexClassService.applyClockinList(param);
	}

	/**
	 * 补卡审批
	 * @param param
	 * @return
	 */
	@PostMapping("/applyClockinApprove")
	public Result approve(@RequestBody SignInApprovalReq param){
		return oexClassService.approve(param);
	}

	/**
	 * 更改学员结业状态
	 * @param param
	 * @return
	 */
	@PostMapping("/passStu")
	public Result approve(@RequestBody PassStuReq param){
		return oexClassService.toggleStudentPassState(param);
	}

	/**
	 * 查询机构下面的所有营销服务部
	 * @param param
	 * @return
	 */
	@GetMapping("/markserviceList/{id}")
	public Result markserviceList(@PathVariable("id") String param){

		// The path id is a String organization number, and the list comes directly from the remote
		// service without passing through OexClassService.
		List<OrganizationPo> markserviceByOrgNo = chaosBrokerService.getMarkserviceByOrgNo(param);

		return Result.newSuccess(markserviceByOrgNo);
	}

	/**
	 * 查询班级记录
	 * @param param
	 * @return
	 */
	@GetMapping("/classRecord/{id}")
	public Result delete(@PathVariable("id") String param){
		return oexClassService.getClassRecord(param);
	}

	/**
	 * 前端班级详情
	 * @param param
	 * @return
	 */
	@PostMapping("a/classDetail")
	public Result markserviceList(@RequestBody ClassDetailReq param){

		return oexClassService.classDetailFront(param);
	}
}
