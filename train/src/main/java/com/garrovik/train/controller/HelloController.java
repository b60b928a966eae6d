/*
 * Exposes endpoints under /test that run a paged performance query, write and read Redis values,
 * and bulk-copy class relations. The /hello handler overwrites the request's period and paging
 * fields before querying, so those values from the body have no effect. The /updateStu and
 * /updateCourse handlers read existing class data through OexClassMapper and write relation rows
 * back through the same mapper. Each handler runs its steps in sequence, with no state shared
 * between calls.
 */
package com.garrovik.train.controller;

import com.entity.response.PageResp;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.garrovik.chaos.model.req.broker.BrokerPerformanceReq;
import com.garrovik.chaos.model.resp.broker.BrokerPerformanceResp;
import com.garrovik.train.dto.train.RelatedCourseDTO;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexPartRatioMapper;
import com.garrovik.train.utils.RedisUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * ClassName: HelloController
 * @Description: 测试用控制器
 */
@RestController
@RequestMapping("/test")
public class HelloController {

	@Autowired
	OexPartRatioMapper oexPartRatioMapper;

	@Autowired
	RedisUtils redisUtils;
	@Autowired
	OexClassMapper oexClassMapper;

	@PostMapping("/hello")
	public List<BrokerPerformanceResp> test(@RequestBody BrokerPerformanceReq brokerPerformanceReq) {

		brokerPerformanceReq.setEndTime("2021-04-30 00:00:00");
		brokerPerformanceReq.setStartTime("2020-04-30 00:00:00");
		brokerPerformanceReq.setCurrentPage(1);
		brokerPerformanceReq.setPageSize(10);

		// PageHelper keeps the page setting per thread and applies it to the next query, so this
		// call must sit directly before the mapper call. With page 1 and size 10, the query
		// returns at most 10 rows, while getTotal carries the full match count.
		PageHelper.startPage(brokerPerformanceReq.getCurrentPage(), brokerPerformanceReq.getPageSize());

		Page<BrokerPerformanceResp> pageinfo = oexPartRatioMapper.getBrokerPerformance(brokerPerformanceReq);
		PageResp<BrokerPerformanceResp> resp = new PageResp<>();
		resp.setCurrentPage(pageinfo.getPageNum());
		resp.setTotal(pageinfo.getTotal());
		resp.setDataList(pageinfo.getResult());
		// Only the current page's rows are returned, so the caller does not receive the total or
		// the page number.
		return pageinfo.getResult();
	}

	@GetMapping("/getToken")
	public String getToken(){
		redisUtils.set("haha","dfsaklfds");
		// The expiry value of 60 is in whatever unit RedisUtils applies. This key is not read back
		// here.
		redisUtils.setWithExpire("caca","dfas",60);
		return redisUtils.get("haha");
	}

	@GetMapping("/updateStu")
	public String updateStu(){

		//获取所有班级id
		List<Long> longs = oexClassMapper.selectClassIdList();
		// For each class, the student numbers are loaded and inserted as relations in one batch
		// call. Classes with a null or empty list are skipped, so batchInsertRelate never receives
		// an empty list.
		for (Long classId : longs) {
			List<String> strings = oexClassMapper.selectStuNumberByClassIdParam(classId);
			if (strings != null && strings.size() > 0) {
				oexClassMapper.batchInsertRelate(classId,strings);
			}

		}
		return "ok";
	}


	@GetMapping("/updateCourse")
	public String updateCourse(){

		//获取班级与课程的关联关系
		List<RelatedCourseDTO> courseDTOS = oexClassMapper.selectCourseRelate();
		// Issues one insert per class-course pair, so N pairs cost N statements.
		for (RelatedCourseDTO courseDTO : courseDTOS) {
			oexClassMapper.insertRelateCourse(courseDTO.getClassId(), courseDTO.getTrainId());
		}
		return "ok";
	}
}
