/*
 * Maps one row of oex_online_train_hot, a featured entry that points at an online training through
 * onlineTrainId and keeps its own title, cover and Long orderNum. The database assigns id, and
 * deletedId holds a String soft-delete marker.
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
 * 热门线上培训
 * </p>
 *
 */
@Data
@TableName("oex_online_train_hot")
public class OexOnlineTrainHot implements Serializable {

	/**
	 * Pinned serial version; altering it breaks reading of copies written before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键(数据库自增)
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 线上培训id
	 */
	@TableField("online_train_id")
	private Long onlineTrainId;
	/**
	 * 标题
	 */
	@TableField("title")
	private String title;
	/**
	 * 封面地址
	 */
	@TableField("cover_url")
	private String coverUrl;
	/**
	 * 排序
	 */
	@TableField("order_num")
	private Long orderNum;
	/**
	 * 删除标记
	 */
	@TableField("deleted_id")
	private String deletedId;

}
