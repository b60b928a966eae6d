/*
 * A MyBatis-Plus entity for table oex_class_related_courses in which each row links one classId to
 * one trainId, so a class with several courses has several rows. The database generates id on
 * insert, and createTime maps to the create_time column.
 */
package com.garrovik.train.dto.oexClass;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 班级关联课程
 * </p>
 */
@Data
@TableName("oex_class_related_courses")
public class OexClassRelatedCourses implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 班级id
     */
    @TableField("class_id")
    private Long classId;
    /**
     * 课程id
     */
    @TableField("train_id")
    private Long trainId;
    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;
}
