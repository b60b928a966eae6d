package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 班级详情（前端）
 */
@Data
public class ClassDetailFront {
    /**
     * 班级id
     */
    private Long id;
    /**
     * 角色（学员3 主任1 班主任2）
     */
    private Integer role;
    /**
     * 课程进度（已开始数/总数）
     */
    private String courseProgress;
    /**
     * 已开始或结束的课程数
     */
    private Integer startOrFinishTrainCount;
    /**
     * 课程总数
     */
    private Integer totalTrainCount;
    /**
     * 学员的课程
     */
    private List<OexTrainToSignInfo> trainToSignList;
    /**
     * 班级问答
     */
    private List<ClassQA> qaList;
    /**
     * 结业考试id
     */
    private Long examId;
    /**
     * 学员编号
     */
    private String studentNumber;
    /**
     * 学员考试状态（0未考 1已结算 2未通过 3通过）
     */
    private Integer studentExamStatus;
    /**
     * 第一次提交成绩
     */
    private Integer firstScore;
    /**
     * 补考成绩
     */
    private String resitScore;
    /**
     * 提交时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
    private Date submitTime;
    /**
     * 作答次数
     */
    private Integer answerCount;
    /**
     * 剩余补考次数
     */
    private Integer resitCount;
}
