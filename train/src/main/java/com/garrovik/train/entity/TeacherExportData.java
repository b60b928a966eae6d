package com.garrovik.train.entity;

import lombok.Data;

/**
 * 讲师列表导出行，由 OexTeacher 按属性名复制而来
 * 字段顺序即导出列顺序（编号,姓名,讲师类型,性别,手机号,星级,是否优秀,讲师荣誉,代表课程,明星讲师,讲师荣誉,职级,等级,创建人,创建时间），
 * 导出按 getDeclaredFields() 取列名，所以不要再加其他字段（包括 serialVersionUID）。
 */
@Data
public class TeacherExportData {
    /**
     * 编号
     */
    private Long id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 讲师类型
     */
    private String teacherType;
    /**
     * 性别
     */
    private String sex;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 星级
     */
    private String stars;
    /**
     * 是否优秀
     */
    private String topnotch;
    /**
     * 讲师荣誉
     */
    private String teachExperience;
    /**
     * 代表课程
     */
    private String typicalCourse;
    /**
     * 明星讲师
     */
    private String isStarTeacher;
    /**
     * 擅长领域（专业名称，表头沿用"讲师荣誉"）
     */
    private String teacherMajorName;
    /**
     * 职级
     */
    private String position;
    /**
     * 等级
     */
    private String level;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private String createTimeStr;
}
