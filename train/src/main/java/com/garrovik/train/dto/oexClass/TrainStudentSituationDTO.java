/*
 * Row bean for one student of a training class, used both for EasyExcel export and for JSON.
 * Fields marked @ExcelIgnore stay in the bean only. The @ExcelProperty fields fill columns 0 to 6
 * by their index, so a subclass that adds a column starts at 7, as TrainPerformanceTrackingDTO
 * does.
 */
package com.garrovik.train.dto.oexClass;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class TrainStudentSituationDTO {
    /**
     * 关联培训班id
     */
    @ExcelIgnore
    private Long classId;

    /**
     * 学员数量
     */
    @ExcelIgnore
    private String studentNum;

    /**
     * 用户id
     */
    @ExcelIgnore
    private String userId;

    /**
     * 关联用户id
     */
    @ExcelIgnore
    private String referenceUserId;

    /**
     * 所属机构
     */
    @ExcelProperty(value = "机构",index = 0)
    private String orgName;

    /**
     * 所属营服
     */
    @ExcelProperty(value = "营服",index = 1)
    private String markService;

    /**
     * 所属工号
     */
    @ExcelProperty(value = "工号",index = 2)
    private String brokerCode;

    /**
     * 学员姓名
     */
    @ExcelProperty(value = "姓名",index = 3)
    private String name;

    /**
     * 入司时间
     */
    @ExcelProperty(value = "入司时间",index = 4)
    @JsonFormat(pattern = "yyyy-MM-dd", timezone="GMT+8")
    private Date entryTime;

    /**
     * 签到情况
     */
    @ExcelIgnore
    private String signInSituation;

    /**
     * 结业
     */
    @ExcelIgnore
    private Integer graduation;

    /**
     * 是否考试通过
     */
    @ExcelProperty(value = "是否考试通过",index = 5)
    private String passExam;

    /**
     * 作业情况
     */
    @ExcelProperty(value = "作业情况",index = 6)
    private String homeworkCount;

}
