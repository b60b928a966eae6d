/*
 * Holds one training class's study report: class details, counts, rates and per-student entries;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class StudyReportDetail {
    private Long classId;//培训班
    private String className;//培训班名称
    /**
     * Jackson writes this as day-only text in GMT+8, dropping the time of day, and reads it back
     * with the same pattern.
     */
    @JsonFormat(pattern = "yyyy.MM.dd", timezone = "GMT+8")
    private Date startTime;//开始时间
    @JsonFormat(pattern = "yyyy.MM.dd", timezone = "GMT+8")
    private Date endTime;//结束时间
    private String supervisorName;//课程经理
    private Integer participate;//参与度
    private Integer finishNum;//学习完成率
    private Integer studentCount;//学生数量
    private Integer state;//培训班状态
    private String employmentRate;//就业率
    private String excellentRate;//优秀率
    private List<String> studentUserIds;//学生ids


    private List<StudentReportInfo> studentReportInfos;
}
