package com.garrovik.train.dto.train;

import lombok.Data;

import java.util.List;

/**
 * 资教KPI报表课程信息列表DTO
 */
@Data
public class KPICourseInformationDTO {
    /**
     * 总上岗率
     */
    private String totalEmploymentRate;
    /**
     * 总优秀率
     */
    private String totalExcellentRate;
    /**
     * 课程信息列表
     */
    private List<CourseInformationDTO> courses;
    /**
     * 总数
     */
    private Long total;
}
