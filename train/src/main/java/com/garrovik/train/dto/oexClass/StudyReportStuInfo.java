/*
 * Summarises one student in a study report; Lombok @Data supplies accessors.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class StudyReportStuInfo {
    private String name;//学员名
    private String brokerCode;//工号
    private Integer stuState;//结业状态
    private String profilePic;//头像
}
