/*
 * The same class is both the MyBatis-Plus entity for table oex_class and an EasyExcel row model.
 * Each field maps to the snake_case column named in its TableField, and with IdType.AUTO the
 * database generates id on insert. For Excel, only name, startTime and endTime carry
 * ExcelProperty, at indexes 1, 3 and 4; every other field is marked ExcelIgnore. The three Date
 * fields serialize to JSON as yyyy-MM-dd HH:mm:ss in GMT+8. Lombok @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package com.garrovik.train.dto.oexClass;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 培训班（新建/修改培训班的入参）
 * </p>
 * Export columns 1, 3 and 4 of ClassListDTO/ClassManagementListDTO come from here; every other field
 * is left out of the export.
 */
@Data
@TableName("oex_class")
public class ClassAddReq implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @ExcelIgnore
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 培训班名称
     */
    @ExcelProperty(index = 1, value = "培训班名称")
    @TableField("name")
    private String name;
    /**
     * 培训类型（ClassStateEnum：1001新人入职 1002衔接训练 1003合伙人培训 1004特色训练营）
     */
    @ExcelIgnore
    @TableField("type_id")
    private Long typeId;
    /**
     * 开班机构号
     */
    @ExcelIgnore
    @TableField("org_no")
    private String orgNo;
    /**
     * 上级机构号
     */
    @ExcelIgnore
    @TableField("parent_org_no")
    private String parentOrgNo;
    /**
     * 开始时间
     */
    @ExcelProperty(index = 3, value = "开始时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @TableField("start_time")
    private Date startTime;
    /**
     * 结束时间
     */
    @ExcelProperty(index = 4, value = "结束时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @TableField("end_time")
    private Date endTime;
    /**
     * 上课地点
     */
    @ExcelIgnore
    @TableField("location")
    private String location;
    /**
     * 学分
     */
    @ExcelIgnore
    @TableField("credit")
    private Integer credit;
    /**
     * 结业标准
     */
    @ExcelIgnore
    @TableField("completion_criteria")
    private String completionCriteria;
    /**
     * 培训大纲
     */
    @ExcelIgnore
    @TableField("outline")
    private String outline;
    /**
     * 封面
     */
    @ExcelIgnore
    @TableField("poster")
    private String poster;
    /**
     * 封面类型
     */
    @ExcelIgnore
    @TableField("poster_type")
    private Integer posterType;
    /**
     * 班主任id
     */
    @ExcelIgnore
    @TableField("supervisor_id")
    private Long supervisorId;
    /**
     * 发布状态（0未发布 1已发布）
     */
    @ExcelIgnore
    @TableField("publish")
    private Integer publish;
    /**
     * 创建步骤
     */
    @ExcelIgnore
    @TableField("step")
    private Integer step;
    /**
     * 结业考试id
     */
    @ExcelIgnore
    @TableField("exam_id")
    private Long examId;
    /**
     * 删除标记（0正常，删除后为班级id）
     */
    @ExcelIgnore
    @TableField("deleted_id")
    private Long deletedId;
    /**
     * 创建时间
     */
    @ExcelIgnore
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @TableField("create_time")
    private Date createTime;
}
