/*
 * Maps oex_train_banner, one banner image with a title, a click-through link, publishState and a
 * Long orderNum. Unlike the online-training hot list it has no delete marker column. createBy
 * holds the creator as a String, and Jackson writes createTime as yyyy-MM-dd HH:mm:ss in GMT+8.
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
 * 培训banner
 * </p>
 *
 */
@Data
@TableName("oex_train_banner")
public class OexTrainBanner implements Serializable {

	/**
	 * Pinned serial version; altering it invalidates copies serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 标题
	 */
	@TableField("title")
	private String title;
	/**
	 * 图片地址
	 */
	@TableField("image_url")
	private String imageUrl;
	/**
	 * 跳转链接
	 */
	@TableField("link_url")
	private String linkUrl;
	/**
	 * 发布状态 0未发布 1已发布
	 */
	@TableField("publish_state")
	private Integer publishState;
	/**
	 * 排序
	 */
	@TableField("order_num")
	private Long orderNum;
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
}
