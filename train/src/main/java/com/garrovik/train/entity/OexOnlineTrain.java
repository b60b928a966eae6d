/*
 * Maps a row of oex_online_train onto a Lombok data object for one video course. It holds name,
 * description, video id, duration, cover, an Integer free flag with a Double price, creator name,
 * creation time, an ordering number and an Integer visibility flag. It also holds a preheat poster
 * and time, an Integer publish state and publish time, a Long deletion marker, a String score and
 * Integer collection and share counts. Every field is a stored column. Because score is text,
 * sorting it in SQL without conversion puts "10" before "9". The price is a Double, so 0.1 + 0.2
 * gives 0.30000000000000004 rather than 0.3.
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
 * 线上培训(视频课程)
 * </p>
 *
 */
@Data
@TableName("oex_online_train")
public class OexOnlineTrain implements Serializable {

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
	 * 课程名称
	 */
	@TableField("name")
	private String name;
	/**
	 * 课程描述
	 */
	@TableField("description")
	private String description;
	/**
	 * 课程视频id
	 */
	@TableField("video_id")
	private Long videoId;
	/**
	 * 课程时长(秒)
	 */
	@TableField("duration")
	private Integer duration;
	/**
	 * 课程封面
	 */
	@TableField("thumbnail")
	private String thumbnail;
	/**
	 * 是否免费(收费类型)
	 */
	@TableField("free")
	private Integer free;
	/**
	 * 价格
	 */
	@TableField("amount")
	private Double amount;
	/**
	 * 创建人
	 */
	@TableField("create_name")
	private String createName;
	/**
	 * 创建时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("create_time")
	private Date createTime;
	/**
	 * 排序
	 */
	@TableField("order_num")
	private Long orderNum;
	/**
	 * 是否全员可见
	 */
	@TableField("visible")
	private Integer visible;
	/**
	 * 预热海报
	 */
	@TableField("preheat_poster")
	private String preheatPoster;
	/**
	 * 预热开始时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("preheat_time")
	private Date preheatTime;
	/**
	 * 发布状态(0未发布/1已发布/2预热)
	 */
	@TableField("publish_state")
	private Integer publishState;
	/**
	 * 发布时间
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" , timezone="GMT+8")
	@TableField("publish_time")
	private Date publishTime;
	/**
	 * 删除标记(0未删除,删除时为本行id)
	 */
	@TableField("deleted_id")
	private Long deletedId;
	/**
	 * 课程评分
	 */
	@TableField("score")
	private String score;
	/**
	 * 收藏数
	 */
	@TableField("collection")
	private Integer collection;
	/**
	 * 分享数
	 */
	@TableField("shared")
	private Integer shared;

}
