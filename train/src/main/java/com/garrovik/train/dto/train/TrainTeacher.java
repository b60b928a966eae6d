package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 培训老师
 */
@Data
public class TrainTeacher {

	/**
	 * 老师id
	 */
	private Long teacherId;

	/**
	 * 老师姓名
	 */
	private String name;

	/**
	 * 头像
	 */
	private String photo;
}
