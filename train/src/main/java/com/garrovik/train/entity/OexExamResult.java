/*
 * Maps a row of oex_exam_result onto a Lombok data object that keeps a student's scores for one
 * exam and paper. The latest, highest, lowest and first scores are nullable Doubles, and resit
 * scores are joined into a single string column. Pass state and grading state are Integer codes,
 * the answer count is an Integer and the answer time a String. Check, pass, last-submit and
 * creation times are formatted by Jackson as yyyy-MM-dd HH:mm:ss in GMT+8. The last seven fields
 * are exist = false (studentName, brokerCode, photo, isPass, status, submitTime, usergroupName):
 * generated SQL skips them, so they carry values only when code or a custom result mapping sets
 * them.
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
 * 考试结果
 * </p>
 *
 */
@Data
@TableName("oex_exam_result")
public class OexExamResult implements Serializable {

	/**
	 * Fixed version id so serialized results survive recompiles; the Double scores are boxed and
	 * may be null, so unboxing one in arithmetic throws NullPointerException.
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
	 * 最近一次得分
	 */
	@TableField("score")
	private Double score;

	/**
	 * 最高分
	 */
	@TableField("max_score")
	private Double maxScore;

	/**
	 * 最低分
	 */
	@TableField("min_score")
	private Double minScore;

	/**
	 * 首考得分
	 */
	@TableField("first_score")
	private Double firstScore;

	/**
	 * 补考成绩，以“、”分隔
	 */
	@TableField("resit_score")
	private String resitScore;

	/**
	 * 考试结果 0未通过 1通过
	 */
	@TableField("exam_result")
	private Integer examResult;

	/**
	 * 判卷状态 0自动判卷 1待人工判卷 2人工判卷完成
	 */
	@TableField("com_settle")
	private Integer comSettle;

	/**
	 * 作答次数
	 */
	@TableField("answer_count")
	private Integer answerCount;

	/**
	 * 答题用时
	 */
	@TableField("answer_time")
	private String answerTime;

	/**
	 * 判卷时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("check_time")
	private Date checkTime;

	/**
	 * 通过时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("pass_exam_time")
	private Date passExamTime;

	/**
	 * 最近一次交卷时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("last_time")
	private Date lastTime;

	/**
	 * 创建人
	 */
	@TableField("create_by")
	private String createBy;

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
	 * 学员姓名
	 */
	@TableField(exist = false)
	private String studentName;

	/**
	 * 工号
	 */
	@TableField(exist = false)
	private String brokerCode;

	/**
	 * 头像
	 */
	@TableField(exist = false)
	private String photo;

	/**
	 * 是否通过
	 */
	@TableField(exist = false)
	private Integer isPass;

	/**
	 * 状态
	 */
	@TableField(exist = false)
	private Integer status;

	/**
	 * 交卷时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField(exist = false)
	private Date submitTime;

	/**
	 * 用户组名称
	 */
	@TableField(exist = false)
	private String usergroupName;

}
