/*
 * A flat, read-only row that joins course, chapter, student and study-time data into one object
 * for JSON output. Lombok @Data generates the getters, setters, equals, hashCode and toString. The
 * two Date fields are formatted as yyyy-MM-dd HH:mm:ss in GMT+8, and every other field serializes
 * under its own name.
 */
package com.garrovik.train.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程学习记录（学习报表、章节学习列表），由 OexCourseStudyMapper 的查询填充
 */
@Data
public class OexCourseStudyDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 学习记录id
     */
    private Long id;

    /**
     * 课程id
     */
    private Long courseId;

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 章节id
     */
    private Long chapterId;

    /**
     * 章节名称
     */
    private String chapterName;

    /**
     * 章节时长
     */
    private String chapterDuration;

    /**
     * 章节文件地址
     */
    private String fileUrl;

    /**
     * fileUrl1 to fileUrl4 carry no documentation here and, like the other strings, serialize as
     * they are.
     */
    private String fileUrl1;

    private String fileUrl2;

    private String fileUrl3;

    private String fileUrl4;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 职位
     */
    private String position;

    /**
     * 学员编号
     */
    private String studentNumber;

    /**
     * 学员姓名
     */
    private String studentName;

    /**
     * 开始学习时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startStudyTime;

    /**
     * 结束学习时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endStudyTime;

    /**
     * 学习进度
     */
    private String execution;
}
