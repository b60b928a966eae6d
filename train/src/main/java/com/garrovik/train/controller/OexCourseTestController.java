package com.garrovik.train.controller;

import com.entity.response.Result;
import com.garrovik.train.dto.CourseTestDTO;
import com.garrovik.train.service.OexExamQuestionService;
import com.garrovik.train.service.OexOnlineTrainService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 课程测试结果表
 */
@RestController
@RequestMapping("/oexCourseTest")
public class OexCourseTestController {

    private final Logger log = LoggerFactory.getLogger(OexCourseTestController.class);

    @Autowired
    private OexOnlineTrainService onlineTrainService;

    @Autowired
    private OexExamQuestionService oexExamQuestionService;
    
    /**
     * 提交测试
     * @param courseTestDTO the test to save
     * @return an empty success result
     */
    @PostMapping("/saveTest")
    public Result saveTest(@RequestBody CourseTestDTO courseTestDTO){
        onlineTrainService.saveCourseTest(courseTestDTO);
        return Result.newSuccess();
    }

    /**
     * 查询题型，题目
     * @param courseId the course id
     * @return the result with body the course questions
     */
    @GetMapping("/getCourseQuestion")
    public Result getCourseQuestion(Long courseId){
        return Result.newSuccess(onlineTrainService.getCourseQuestion(courseId));
    }

    /**
     * 根据考试编号查询
     * @param bankId the question bank id
     * @return the result with body the test questions
     */
    @GetMapping("/findTestQuestion")
    public Result findTestQuestion(Long bankId){
        return Result.newSuccess(oexExamQuestionService.findTestQuestion(bankId));
    }


}
