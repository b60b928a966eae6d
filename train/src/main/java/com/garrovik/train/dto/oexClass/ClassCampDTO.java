/*
 * Listing data for one class: name, organization, time window, place, state code, cover and
 * student count. Its hand-written equals and hashCode base identity on classId alone, so Lombok
 * does not generate its field-wise versions.
 */
package com.garrovik.train.dto.oexClass;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;
import java.util.Objects;

@Data
public class ClassCampDTO {
    /**
     * 主键id，课程id
     */

    private Long classId;

    /**
     * 课程名称
     */

    private String name;

    /**
     * 课程机构名称
     */

    private String orgName;

    /**
     * 课程机构号
     */
    private String orgNo;

    /**
     * 课程开始日期
     */
    @JsonFormat(pattern = "yyyy.MM.dd HH:mm",timezone = "GMT+8")
    private Date startTime;

    /**
     * 课程结束日期
     */
    @JsonFormat(pattern = "yyyy.MM.dd HH:mm",timezone = "GMT+8")
    private Date endTime;

    /**
     * 上课地点
     */

    private String location;

    /**
     * 状态（当前状态：1未开始2进行中3已结束）
     */

    private Integer state;

    /**
     * 课程封面
     */

    private String poster;

    /**
     * 该班级学生数
     */

    private Integer stuCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so subclass instances never equal this type.
        if (o == null || getClass() != o.getClass()) return false;
        ClassCampDTO that = (ClassCampDTO) o;
        // Two null classIds compare equal, and differing names or states do not matter.
        return Objects.equals(classId, that.classId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classId);
    }
}
