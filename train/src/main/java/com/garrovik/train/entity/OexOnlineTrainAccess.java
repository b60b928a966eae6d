/*
 * Maps a row of oex_online_train_access onto a Lombok data object: one access by a string user id
 * to an online training id, with its time. createTime has no JsonFormat, so Jackson renders it
 * with the mapper's default date handling.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 线上培训访问记录(PV/UV)
 * </p>
 *
 */
@Data
@TableName("oex_online_train_access")
public class OexOnlineTrainAccess implements Serializable {

	/**
	 * Fixed serialization version id.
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
	 * 访问用户id
	 */
	@TableField("user_id")
	private String userId;
	/**
	 * 访问时间(服务端写入)
	 */
	@TableField("create_time")
	private Date createTime;

}
