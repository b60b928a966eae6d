package com.garrovik.train.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的考试。前面的字段由 BeanUtils.copyProperties 从 OexExamInfo 按同名复制。
 */
@Data
public class MyExamVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 考试id
     */
    private Long id;
    /**
     * 考试名称
     */
    private String name;
    /**
     * 考试类型 0独立考试 1班级结业考试
     */
    private Integer type;
    /**
     * 班级id
     */
    private Long classId;
    /**
     * 试卷id
     */
    private Long paperId;
    /**
     * 补考试卷id
     */
    private Long resitPaperId;
    /**
     * 考试开始时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startExamTime;
    /**
     * 考试结束时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endExamTime;
    /**
     * 发布状态 0未发布 1已发布
     */
    private Integer publishStatus;
    /**
     * 最大补考次数
     */
    private Integer maxMakeup;
    /**
     * 班级名称
     */
    private String className;
    /**
     * 剩余考试次数
     */
    private Integer resitCount;
    /**
     * 考试状态 0未考 1未达标 2已达标 3未批卷
     */
    private Integer status;
    /**
     * 是否补考 0否 1是
     */
    private Integer isResit;
    /**
     * 合格分数
     */
    private Double passScore;
    /**
     * 总分
     */
    private Double totalScore;
}
