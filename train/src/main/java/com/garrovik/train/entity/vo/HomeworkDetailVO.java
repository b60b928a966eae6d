/*
 * Describes one student's homework assignment: its title, course and time window, the latest
 * submission's time and status, the homework's content items, and the list of submission and
 * grading records. Jackson writes all three dates as yyyy-MM-dd HH:mm:ss strings in GMT+8.
 */
package com.garrovik.train.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.entity.OexHomeworkCheck;
import com.garrovik.train.entity.OexHomeworkContent;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class HomeworkDetailVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 作业学员关联id
     */
    private Long mappingId;
    /**
     * 作业标题
     */
    private String homeworkTitle;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 作业开始时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;
    /**
     * 作业结束时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
    /**
     * 最新提交时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date submitTime;
    /**
     * 最新提交状态
     */
    private Integer status;
    /**
     * 作业内容
     */
    private List<OexHomeworkContent> homeworkContents;
    /**
     * 提交及批改记录
     */
    private List<OexHomeworkCheck> dataList;
}
