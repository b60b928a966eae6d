/*
 * Gives one student's row in a homework statistics list: the student number, broker code, name and
 * group name, plus the id of the latest submission record with its check and submit times. Jackson
 * writes both times as GMT+8 date-time strings.
 */
package com.garrovik.train.entity.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class HomeworkRecordVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 学员编号
     */
    private String studentNumber;
    /**
     * 工号
     */
    private String brokerCode;
    /**
     * 学员姓名
     */
    private String studentName;
    /**
     * 用户组名称
     */
    private String groupName;
    /**
     * 最新作业提交记录id
     */
    private Long homeworkCheckId;
    /**
     * 批改时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date checkTime;
    /**
     * 提交时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date submitTime;
    /**
     * 状态 0未提交 1已提交 2已批改
     */
    private Integer status;
}
