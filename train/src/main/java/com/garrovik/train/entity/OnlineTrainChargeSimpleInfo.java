/*
 * Carries one online course's id, its charge flag and its price as a query result that maps to no
 * table.
 */
package com.garrovik.train.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 线上课程收费简要信息（查询结果，不对应表）
 * </p>
 *
 */
@Data
public class OnlineTrainChargeSimpleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 线上课程id
	 */
	private Long id;
	/**
	 * 是否收费标识
	 */
	private Integer free;
	/**
	 * 价格
	 */
	private Double amount;
}
