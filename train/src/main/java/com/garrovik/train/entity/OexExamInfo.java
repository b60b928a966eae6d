/*
 * MyBatis-Plus entity for table oex_exam_info: one exam, either standalone (type 0) or a class
 * completion exam (type 1) tied to classId. It points to a main paper and a resit paper, caps
 * resits with maxMakeup, and runs from startExamTime to endExamTime, both formatted in GMT+8.
 * Every field from paperName on is exist = false. paperName, resitPaperName and manageUserName
 * hold names looked up from the paper and manager ids, examStatus is a computed String, and
 * studentList and studentNumberList carry the examinees. These fields are null unless set.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 考试信息
 * </p>
 *
 */
@Data
@TableName("oex_exam_info")
public class OexExamInfo implements Serializable {

	/**
	 * Fixed serialVersionUID, so serialized exam objects, including the student list, stay
	 * readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 考试名称
	 */
	@TableField("name")
	private String name;

	/**
	 * 分公司机构号
	 */
	@TableField("org_no")
	private String orgNo;

	/**
	 * 考试类型 0独立考试 1班级结业考试
	 */
	@TableField("type")
	private Integer type;

	/**
	 * 班级id
	 */
	@TableField("class_id")
	private Long classId;

	/**
	 * 课程id
	 */
	@TableField("course_id")
	private Long courseId;

	/**
	 * 试卷id
	 */
	@TableField("paper_id")
	private Long paperId;

	/**
	 * 补考试卷id
	 */
	@TableField("resit_paper_id")
	private Long resitPaperId;

	/**
	 * 负责人id
	 */
	@TableField("manage_user_id")
	private Long manageUserId;

	/**
	 * 最大补考次数
	 */
	@TableField("max_makeup")
	private Integer maxMakeup;

	/**
	 * 考试开始时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("start_exam_time")
	private Date startExamTime;

	/**
	 * 考试结束时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("end_exam_time")
	private Date endExamTime;

	/**
	 * 发布状态 0未发布 1已发布
	 */
	@TableField("publish_status")
	private Integer publishStatus;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

	/**
	 * 试卷名称
	 */
	@TableField(exist = false)
	private String paperName;

	/**
	 * 补考试卷名称
	 */
	@TableField(exist = false)
	private String resitPaperName;

	/**
	 * 负责人姓名
	 */
	@TableField(exist = false)
	private String manageUserName;

	/**
	 * 考试状态 0考试前 1考试中 2考试后
	 */
	@TableField(exist = false)
	private String examStatus;

	/**
	 * 考试学员
	 */
	@TableField(exist = false)
	private List<OexStudent> studentList;

	/**
	 * 学员编号集合
	 */
	@TableField(exist = false)
	private List<String> studentNumberList;

}
