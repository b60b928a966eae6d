/*
 * Pairs class-wide rates, kept as text, with a summary list of students.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

@Data
public class StudyReportStu {
    private String employmentRate;//就业率
    private String excellentRate;//优秀率
    private List<StudyReportStuInfo> stusInfo;
}
