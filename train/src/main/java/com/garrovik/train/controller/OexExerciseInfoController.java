/*
 * Exposes create, update, fetch-by-id, paged list and delete operations for exercise info records,
 * and each handler hands its input to OexExerciseInfoService and wraps what comes back in
 * Result.newSuccess. Only the create path changes the request object, by stamping its creation
 * time before the insert. The paged list turns the PageReq numbers into a MyBatis-Plus Page and
 * passes the query-bound entity to the service as a filter. The handlers share only the injected
 * service and the logger, and they can be called in any order.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexExerciseInfo;
import com.garrovik.train.service.OexExerciseInfoService;

import java.util.Date;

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

@RestController
@RequestMapping("/oexExerciseInfo")
public class OexExerciseInfoController {

	private final Logger log = LoggerFactory.getLogger(OexExerciseInfoController.class);

	/**
	 * Field-injected by Spring; every handler below goes through this one service instance.
	 */
	@Autowired
	OexExerciseInfoService oexExerciseInfoService;

	/**
	 * 创建课程小测用户详情
	 * @param oexExerciseInfo
	 * @return
	 */
	@PostMapping("/createOexExerciseInfo")
	public Result<OexExerciseInfo> createOexExerciseInfo(@RequestBody OexExerciseInfo oexExerciseInfo){
		log.debug("REST request to save oexExerciseInfo : {}", oexExerciseInfo);
		// The server clock always sets the creation time, so any createTime the client sends in
		// the body is overwritten before the insert.
		oexExerciseInfo.setCreateTime(new Date());
		oexExerciseInfoService.insert(oexExerciseInfo);
		// The response echoes the same object that was handed to insert, not a row re-read from
		// storage.
		return Result.newSuccess(oexExerciseInfo);
	}
	/**
	 * 修改课程小测用户详情
	 * @param oexExerciseInfo
	 * @return
	 */
	@PostMapping("/updateOexExerciseInfo")
	public Result<OexExerciseInfo> updateOexExerciseInfo(@RequestBody OexExerciseInfo oexExerciseInfo){
		log.debug("REST request to save oexExerciseInfo : {}", oexExerciseInfo);
		// The body goes to the service unchanged, and the reply is that same body rather than the
		// stored state after the update.
		oexExerciseInfoService.update(oexExerciseInfo);
		return Result.newSuccess(oexExerciseInfo);
	}
	/**
	 * 根据主键查询课程小测用户详情对象
	 * @param id
	 * @return
	 */
	@GetMapping("/getOexExerciseInfo/{id}")
	public Result<OexExerciseInfo> getOexExerciseInfo(@PathVariable Long id){
		log.debug("REST request to get oexExerciseInfo : {}", id);
		OexExerciseInfo oexExerciseInfo = oexExerciseInfoService.findOne(id);
		return Result.newSuccess(oexExerciseInfo);
	}
	/**
	 * 分页查询课程小测用户详情
	 * @param oexExerciseInfo
	 * @return
	 */
	@GetMapping("/getOexExerciseInfoList")
	public Result<IPage<OexExerciseInfo>> getOexExerciseInfoList(PageReq pageReq, OexExerciseInfo oexExerciseInfo){
		// Both PageReq values are unboxed with intValue(), so if either one is missing from the
		// query string the handler throws a NullPointerException before any query runs;
		// currentPage=2 with pageSize=10 builds Page(2, 10), which asks for the second block of
		// ten rows.
		Page<OexExerciseInfo> page = new Page<>(pageReq.getCurrentPage().intValue(),pageReq.getPageSize().intValue());
		IPage<OexExerciseInfo> pageList =  oexExerciseInfoService.getAll(page,oexExerciseInfo);
		return Result.newSuccess(pageList);
	}
	/**
	 * 删除课程小测用户详情通过id
	 * @param id
	 * @return
	 */
	@DeleteMapping("/deleteOexExerciseInfo/{id}")
	public Result<Integer> deleteOexExerciseInfo(@PathVariable Long id){
		log.debug("REST request to delete oexExerciseInfo : {}", id);
		// The service's int result is wrapped as a success whatever its value, including zero.
		int result =  oexExerciseInfoService.delete(id);
		return Result.newSuccess(result);
	}
}
