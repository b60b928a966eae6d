/*
 * Maps a row of oex_material_info onto a Lombok data object describing one material file by name,
 * category id, file location string, file type string and description, plus creator and creation
 * time. categoryName is exist = false, so it is kept out of inserts and updates and holds the
 * category's name only when code or a custom query supplies it.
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
 * 资料信息表
 * </p>
 *
 */
@Data
@TableName("oex_material_info")
public class OexMaterialInfo implements Serializable {

	/**
	 * Fixed serialization version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 资料名称
	 */
	@TableField("name")
	private String name;
	/**
	 * 资料分类id
	 */
	@TableField("category_id")
	private Long categoryId;
	/**
	 * 文件地址
	 */
	@TableField("file_url")
	private String fileUrl;
	/**
	 * 文件类型
	 */
	@TableField("file_type")
	private String fileType;
	/**
	 * 资料描述
	 */
	@TableField("description")
	private String description;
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
	 * 资料分类名称
	 */
	@TableField(exist = false)
	private String categoryName;
}
