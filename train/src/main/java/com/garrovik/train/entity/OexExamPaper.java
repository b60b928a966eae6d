/*
 * MyBatis-Plus entity for table oex_exam_paper: a paper built from the question bank bankId. It
 * sets one score per question for each of four question types. passScore is a Double while those
 * scores are Integers, so a pass mark such as 59.5 can be stored. Mapped columns end at deletedId.
 * The exist = false fields after it hold the chosen question ids as one comma-separated String,
 * such as "3,7,12", which must be split before use, together with resolved category and bank names
 * and the count of questions of each type.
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
 * 试卷
 * </p>
 *
 */
@Data
@TableName("oex_exam_paper")
public class OexExamPaper implements Serializable {

	/**
	 * Fixed serialVersionUID keeps serialized paper objects compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 试卷分类id
	 */
	@TableField("category_id")
	private Long categoryId;

	/**
	 * 题库id
	 */
	@TableField("bank_id")
	private Long bankId;

	/**
	 * 试卷名称
	 */
	@TableField("name")
	private String name;

	/**
	 * 分公司机构号
	 */
	@TableField("org_no")
	private String orgNo;

	/**
	 * 状态 0停用 1启用
	 */
	@TableField("status")
	private Integer status;

	/**
	 * 单选题每题分数
	 */
	@TableField("single_score")
	private Integer singleScore;

	/**
	 * 多选题每题分数
	 */
	@TableField("multi_score")
	private Integer multiScore;

	/**
	 * 判断题每题分数
	 */
	@TableField("judge_score")
	private Integer judgeScore;

	/**
	 * 简答题每题分数
	 */
	@TableField("completion_score")
	private Integer completionScore;

	/**
	 * 合格分数
	 */
	@TableField("pass_score")
	private Double passScore;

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
	 * 题目id，逗号分隔
	 */
	@TableField(exist = false)
	private String questionId;

	/**
	 * 试卷分类名称
	 */
	@TableField(exist = false)
	private String categoryName;

	/**
	 * 题库名称
	 */
	@TableField(exist = false)
	private String bankName;

	/**
	 * 单选题数量
	 */
	@TableField(exist = false)
	private Integer singleCount;

	/**
	 * 多选题数量
	 */
	@TableField(exist = false)
	private Integer multiCount;

	/**
	 * 判断题数量
	 */
	@TableField(exist = false)
	private Integer judgeCount;

	/**
	 * 简答题数量
	 */
	@TableField(exist = false)
	private Integer completionCount;

}
