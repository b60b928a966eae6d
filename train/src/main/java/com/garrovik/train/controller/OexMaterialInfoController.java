/*
 * Offers create, update, fetch-by-id, paged list and delete for material records, each handler
 * delegating to OexMaterialInfoService and wrapping the outcome in a success Result. Create is the
 * only handler that alters its input, setting the creation time before the insert. The paged list
 * builds a MyBatis-Plus Page from PageReq and hands over the entity bound from query parameters as
 * the filter. No handler calls another, and no state is kept between requests apart from the
 * injected service.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.entity.OexMaterialInfo;
import com.garrovik.train.service.OexMaterialInfoService;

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
@RequestMapping("/oexMaterialInfo")
public class OexMaterialInfoController {

	private final Logger log = LoggerFactory.getLogger(OexMaterialInfoController.class);

	/**
	 * Field-injected by Spring and used by every handler.
	 */
	@Autowired
	OexMaterialInfoService oexMaterialInfoService;

	/**
	 * 创建物品
	 * @param oexMaterialInfo
	 * @return
	 */
	@PostMapping("/createOexMaterialInfo")
	public Result<OexMaterialInfo> createOexMaterialInfo(@RequestBody OexMaterialInfo oexMaterialInfo){
		log.debug("REST request to save oexMaterialInfo : {}", oexMaterialInfo);
		// The server time always wins over any createTime supplied by the client.
		oexMaterialInfo.setCreateTime(new Date());
		oexMaterialInfoService.insert(oexMaterialInfo);
		// The reply is the same instance that was passed to insert.
		return Result.newSuccess(oexMaterialInfo);
	}
	/**
	 * 修改物品
	 * @param oexMaterialInfo
	 * @return
	 */
	@PostMapping("/updateOexMaterialInfo")
	public Result<OexMaterialInfo> updateOexMaterialInfo(@RequestBody OexMaterialInfo oexMaterialInfo){
		log.debug("REST request to save oexMaterialInfo : {}", oexMaterialInfo);
		// The entity reaches the service exactly as deserialized, and that same object is echoed
		// back.
		oexMaterialInfoService.update(oexMaterialInfo);
		return Result.newSuccess(oexMaterialInfo);
	}
	/**
	 * 根据主键查询物品对象
	 * @param id
	 * @return
	 */
	@GetMapping("/getOexMaterialInfo/{id}")
	public Result<OexMaterialInfo> getOexMaterialInfo(@PathVariable Long id){
		log.debug("REST request to get oexMaterialInfo : {}", id);
		// Whatever findOne returns is wrapped as a success without any check at this layer.
		OexMaterialInfo oexMaterialInfo = oexMaterialInfoService.findOne(id);
		return Result.newSuccess(oexMaterialInfo);
	}
	/**
	 * 分页查询物品
	 * @param oexMaterialInfo
	 * @return
	 */
	@GetMapping("/getOexMaterialInfoList")
	public Result<IPage<OexMaterialInfo>> getOexMaterialInfoList(PageReq pageReq, OexMaterialInfo oexMaterialInfo){
		// currentPage and pageSize are unboxed with intValue(), so omitting either one throws a
		// NullPointerException; currentPage=3 with pageSize=5 builds Page(3, 5), the third group
		// of five.
		Page<OexMaterialInfo> page = new Page<>(pageReq.getCurrentPage().intValue(),pageReq.getPageSize().intValue());
		// The entity fields bound from the query string are passed along as the filter, and how
		// they constrain the query is decided by the service.
		IPage<OexMaterialInfo> pageList =  oexMaterialInfoService.getAll(page ,oexMaterialInfo);
		return Result.newSuccess(pageList);
	}
	/**
	 * 删除物品通过id
	 * @param id
	 * @return
	 */
	@DeleteMapping("/deleteOexMaterialInfo/{id}")
	public Result<Integer> deleteOexMaterialInfo(@PathVariable Long id){
		log.debug("REST request to delete oexMaterialInfo : {}", id);
		// No check for linked data is made before deleting, and the service's count is returned as
		// a success even when it is zero.
		int result =  oexMaterialInfoService.delete(id);
		return Result.newSuccess(result);
	}
}
