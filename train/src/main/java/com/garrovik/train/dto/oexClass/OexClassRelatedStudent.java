/*
 * A MyBatis-Plus entity for table oex_class_related_student in which each row ties one class to
 * one student. The student is identified by the string studentNum rather than a numeric id.
 * finishState is an Integer, so it can be null until a value is set. The database generates id on
 * insert.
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
 * 班级学员关联
 * </p>
 */
@Data
@TableName("oex_class_related_student")
public class OexClassRelatedStudent implements Serializable {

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
     * 学员编号
     */
    @TableField("student_num")
    private String studentNum;
    /**
     * 结业状态（0不通过 1通过）
     */
    @TableField("finish_state")
    private Integer finishState;
    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;
}
