/*
 * MyBatis-Plus entity for table oex_data_dict, a generic dictionary. dictType groups entries, and
 * each entry pairs a dictCode with a dictValue and a display dictName. All four are Strings, so
 * even numeric codes are compared as text.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 数据字典表
 * </p>
 *
 */
@Data
@TableName("oex_data_dict")
public class OexDataDict implements Serializable {

	/**
	 * Explicit version id, so serialized dictionary entries survive compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 字典类型
	 */
	@TableField("dict_type")
	private String dictType;
	/**
	 * 字典名称
	 */
	@TableField("dict_name")
	private String dictName;
	/**
	 * 字典编码
	 */
	@TableField("dict_code")
	private String dictCode;
	/**
	 * 字典值
	 */
	@TableField("dict_value")
	private String dictValue;
}
