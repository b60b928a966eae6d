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
     * 班级名称
     */
    private String name;
    /**
     * 培训类型id（ClassStateEnum）
     */
    private Long typeId;
    /**
     * 开班时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date startTime;
    /**
     * 结班时间
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date endTime;
    /**
     * 培训地点
     */
    private String location;
    /**
     * 海报
     */
    private String poster;
    /**
     * 海报类型
     */
    private Integer posterType;
    /**
     * 培训大纲
     */
    private String outline;
    /**
     * 结业标准
     */
    private String completionCriteria;
    /**
     * 学分
     */
    private Integer credit;
    /**
     * 班级评分
     */
    private String score;
    /**
     * 班级状态（ClassTimeStateEnum）
     */
    private Integer state;
    /**
     * 班主任
     */
    private String supervisorName;
    /**
     * 学员人数
     */
    private Integer stuCount;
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
