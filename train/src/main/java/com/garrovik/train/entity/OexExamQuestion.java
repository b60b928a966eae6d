/*
 * Maps a row of oex_exam_question onto a Lombok data object, with the question type held as a
 * nullable Integer code and the answer and analysis as plain strings. The six fields marked exist
 * = false are not columns: bank name, type name, the OexExamItem option list, mapping id, score
 * and question number. MyBatis-Plus leaves them out of generated SQL, so they hold values only
 * when code or a custom result mapping sets them. That lets one object carry a question together
 * with its place and score inside a paper.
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
 * 题目
 * </p>
 *
 */
@Data
@TableName("oex_exam_question")
public class OexExamQuestion implements Serializable {

	/**
	 * Fixed version id; Java serialization still writes the non-column fields along with the
	 * columns.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 * 题库id
	 */
	@TableField("bank_id")
	private Long bankId;

	/**
	 * 题目名称
	 */
	@TableField("question_name")
	private String questionName;

	/**
	 * 题目类型 0单选 1多选 2判断 3简答
	 */
	@TableField("question_type")
	private Integer questionType;

	/**
	 * 题目描述
	 */
	@TableField("question_desc")
	private String questionDesc;

	/**
	 * 题目答案
	 */
	@TableField("answer")
	private String answer;

	/**
	 * 答案解析
	 */
	@TableField("analysis")
	private String analysis;

	/**
	 * 出题人
	 */
	@TableField("author")
	private String author;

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
	 * 题库名称
	 */
	@TableField(exist = false)
	private String bankName;

	/**
	 * 题目类型名称
	 */
	@TableField(exist = false)
	private String questionTypeName;

	/**
	 * 题目选项
	 */
	@TableField(exist = false)
	private List<OexExamItem> questionItemList;

	/**
	 * 试卷题目关联id
	 */
	@TableField(exist = false)
	private Long mappingId;

	/**
	 * 题目分数
	 */
	@TableField(exist = false)
	private Integer score;

	/**
	 * 题号
	 */
	@TableField(exist = false)
	private Integer questionNumber;

}
