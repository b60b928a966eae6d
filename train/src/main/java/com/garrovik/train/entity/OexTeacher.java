/*
 * Maps a teacher record to the oex_teacher table through MyBatis-Plus, with each persisted field
 * bound to its column by @TableField. The transient fields are skipped by both MyBatis-Plus table
 * mapping and Java serialization, so they are never read from or written to the table. Lombok's
 * @Data still generates getters for them, so Jackson can include them in JSON output. createTime
 * is formatted like the other dates, as "yyyy-MM-dd HH:mm:ss" in GMT+8.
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
 * 老师
 * </p>
 *
 */
@Data
@TableName("oex_teacher")
public class OexTeacher implements Serializable {

	/**
	 * Fixed serialization version; changing it makes previously serialized teacher objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * IdType.AUTO leaves the key to the database's auto-increment, so id is normally null before
	 * insert and is filled in from the generated key afterwards.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;
	/**
	 * 老师姓名
	 */
	@TableField("name")
	private String name;
	/**
	 * 老师类别
	 */
	@TableField("teacher_type")
	private String teacherType;
	/**
	 * 老师性别字典
	 */
	@TableField("sex")
	private String sex;
	/**
	 * 电话
	 */
	@TableField("phone")
	private String phone;
	/**
	 * 头像
	 */
	@TableField("photo")
	private String photo;
	/**
	 * 星级
	 */
	@TableField("stars")
	private String stars;
	/**
	 * 拔尖类别
	 */
	@TableField("topnotch")
	private String topnotch;
	/**
	 * 所属专业
	 */
	@TableField("major_id")
	private String majorId;
	/**
	 * 老师职位id
	 */
	@TableField("position_id")
	private Long positionId;
	/**
	 * 老师级别id
	 */
	@TableField("level_id")
	private Long levelId;
	/**
	 * 老师培训教学经历
	 */
	@TableField("teach_experience")
	private String teachExperience;
	/**
	 * 老师所授的典型课程
	 */
	@TableField("typical_course")
	private String typicalCourse;
	/**
	 * 创建人ID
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
	 * 分公司机构号
	 */
	@TableField("org_no")
	private String orgNo;
	/**
	 * 上级机构号
	 */
	@TableField("parent_org_no")
	private String parentOrgNo;
	/**
	 * 是否星级老师
	 */
	@TableField("star_teacher")
	private Integer starTeacher;
	/**
	 * 是否隐藏老师
	 */
	@TableField("is_hide")
	private Integer isHide;
	/**
	 * 排序
	 */
	@TableField("order_num")
	private Long orderNum;
	/**
	 * 用户id
	 */
	@TableField("user_id")
	private String userId;

	/**
	 * This and the following transient fields are display or statistic values held only in memory,
	 * not columns, so saving a teacher never persists them.
	 */
	private transient String orgName;

	private transient String teacherMajorName;

	private transient String position;

	private transient String level;

	/**
	 * A text form of the creation time kept separately from createTime, so setting one does not
	 * update the other.
	 */
	private transient String createTimeStr;

	/**
	 * 是否星级老师
	 */
	private transient String isStarTeacher;

	/**
	 * 老师总课量
	 */
	private transient Integer totalCourseHour;

	/**
	 * 老师未结算课量
	 */
	private transient Integer notSettledCourseHour;

	/**
	 * 是否关注
	 */
	private transient Integer isFocus;

	/**
	 * 老师培训教学年限
	 */
	private transient Integer trainTeachPeriod;

	/**
	 * 老师在线开课量
	 */
	private transient Integer onlineCourseCount;

	/**
	 * 老师关注数
	 */
	private transient Integer followerCount;

	/**
	 * 课量
	 */
	private transient Integer courseHour;

	/**
	 * 职级
	 */
	private transient Long teacherLevel;


}
