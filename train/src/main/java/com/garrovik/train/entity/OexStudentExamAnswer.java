/*
 * Maps one row of oex_student_exam_answer, a single submission for an exam and paper by a student
 * identified by studentNumber. answer packs every response into one string, so readers split on
 * ';' to get entries and on ':' to separate the question id from its response. score is a Double
 * and durationTime is text rather than a number. submitTime, checkTime and createTime all
 * serialize as yyyy-MM-dd HH:mm:ss in GMT+8. mobile is not a column and is present only when set
 * after loading.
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

/**
 * <p>
 * 学员交卷记录
 * </p>
 *
 */
@Data
@TableName("oex_student_exam_answer")
public class OexStudentExamAnswer implements Serializable {

	/**
	 * Pinned serial version; mobile, though not a column, is still written by Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 考试id
	 */
	@TableField("exam_id")
	private Long examId;

	/**
	 * 试卷id
	 */
	@TableField("paper_id")
	private Long paperId;

	/**
	 * 学员编号
	 */
	@TableField("student_number")
	private String studentNumber;

	/**
	 * 学员答案 题目id:答案;题目id:答案
	 */
	@TableField("answer")
	private String answer;

	/**
	 * 得分
	 */
	@TableField("score")
	private Double score;

	/**
	 * 判卷状态 0未判卷 1已判卷
	 */
	@TableField("status")
	private Integer status;

	/**
	 * 是否通过 0未通过 1通过
	 */
	@TableField("is_pass")
	private Integer isPass;

	/**
	 * 考试类型 0首考 1补考
	 */
	@TableField("type")
	private Integer type;

	/**
	 * 答题用时
	 */
	@TableField("duration_time")
	private String durationTime;

	/**
	 * 交卷时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("submit_time")
	private Date submitTime;

	/**
	 * 判卷时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("check_time")
	private Date checkTime;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;

	/**
	 * 手机号
	 */
	@TableField(exist = false)
	private String mobile;

}
