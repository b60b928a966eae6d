/*
 * Holds one row of oex_kpi_train_info as a MyBatis-Plus entity: per-course enrolment and
 * completion counts, two rates kept as text, timestamps and a deletion flag. Nothing in the class
 * computes or cross-checks these values; getters and setters pass them through unchanged, so the
 * rates must be filled by whoever fills the counts. Equality, hashing and toString cover all
 * sixteen fields in declaration order, id and timestamps included, so two objects match only when
 * every column matches.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

/**
 * 教育培训数据信息表
 * @TableId 注解用于标记实体类字段中主键字段
 * @TableName 用于绑定实体类与表之间的关系
 */
@TableName("oex_kpi_train_info")
public class OexKpiTrainInfo {

    /**
     * No column name is given, so the key maps to the column derived from the field name. The
     * database assigns the value, and id stays null on a freshly built object until it is set.
     */
    @TableId(type = IdType.AUTO)//主键策略：数据库自增
    private Long id;

    /**
     * 课程id
     */
    @TableField("train_id")
    private Long trainId;

    /**
     * 课程组织者
     */
    @TableField("supervisor")
    private String supervisor;

    /**
     * 课程组织者id
     */
    @TableField("supervisor_id")
    private Long supervisorId;

    /**
     * 报名人数
     */
    @TableField("participate")
    private Integer participate;

    /**
     * 完成人数
     */
    @TableField("complete")
    private Integer complete;

    /**
     * 完成培训且转正人数
     */
    @TableField("complete_then_join")
    private Integer completeThenJoin;

    /**
     * 完成培训未转正人数
     */
    @TableField("complete_before_join")
    private Integer completeBeforeJoin;

    /**
     * 完成并优秀人数
     */
    @TableField("complete_excellent")
    private Integer completeExcellent;

    /**
     * 优秀率（完成且优秀/完成*100%）
     */
    @TableField("excellent_rate")
    private String excellentRate;

    /**
     * 转正率（完成且转正/完成*100%）
     */
    @TableField("employment_rate")
    private String employmentRate;

    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @TableField("create_time")
    private Date createTime;

    /**
     * 是否删除（0:正常，1：删除）
     */
    @TableField("deleted_id")
    private Integer deletedId;

    /**
     * 更新时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @TableField("update_time")
    private Date updateTime;

    /**
     * 已售人数
     */
    @TableField("sold")
    private Integer sold;

    /**
     * Mapped to class_id and, like every other field, part of equals and hashCode.
     */
    @TableField("class_id")
    private Long classId;

    public Long getId() {
        return id;
    }

    public Long getTrainId() {
        return trainId;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public Long getSupervisorId() {
        return supervisorId;
    }

    public Integer getParticipate() {
        return participate;
    }

    public Integer getComplete() {
        return complete;
    }

    public Integer getCompleteThenJoin() {
        return completeThenJoin;
    }

    public Integer getCompleteBeforeJoin() {
        return completeBeforeJoin;
    }

    public Integer getCompleteExcellent() {
        return completeExcellent;
    }

    /**
     * Returns the stored text as is. The rate is not recalculated from completeExcellent and
     * complete, so it can drift from them if only the counts are updated; by the documented
     * formula, 5 excellent out of 20 completed gives 25 percent.
     */
    public String getExcellentRate() {
        return excellentRate;
    }

    /**
     * Works like the excellent rate: stored text, not derived here from completeThenJoin and
     * complete; 12 of 20 completed would give 60 percent by the documented formula.
     */
    public String getEmploymentRate() {
        return employmentRate;
    }

    /**
     * When Jackson writes or reads this entity, both timestamps use the yyyy-MM-dd HH:mm:ss
     * pattern in GMT+8 set on the fields. An instant at 00:00 UTC therefore appears as 08:00:00 on
     * the same day, and input in another layout fails to parse.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Returns the raw flag; nothing in this class filters out rows flagged as deleted or treats
     * them differently.
     */
    public Integer getDeletedId() {
        return deletedId;
    }

    /**
     * Returns the stored Date object itself, so mutating it changes this entity's state, its
     * equality and its hash.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getSold() {
        return sold;
    }

    public Long getClassId() {
        return classId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTrainId(Long trainId) {
        this.trainId = trainId;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public void setSupervisorId(Long supervisorId) {
        this.supervisorId = supervisorId;
    }

    /**
     * Counts are boxed Integers with no range or consistency check, so null, negatives, or a
     * complete larger than participate are all stored as given.
     */
    public void setParticipate(Integer participate) {
        this.participate = participate;
    }

    public void setComplete(Integer complete) {
        this.complete = complete;
    }

    public void setCompleteThenJoin(Integer completeThenJoin) {
        this.completeThenJoin = completeThenJoin;
    }

    public void setCompleteBeforeJoin(Integer completeBeforeJoin) {
        this.completeBeforeJoin = completeBeforeJoin;
    }

    public void setCompleteExcellent(Integer completeExcellent) {
        this.completeExcellent = completeExcellent;
    }

    public void setExcellentRate(String excellentRate) {
        this.excellentRate = excellentRate;
    }

    public void setEmploymentRate(String employmentRate) {
        this.employmentRate = employmentRate;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeletedId(Integer deletedId) {
        this.deletedId = deletedId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setSold(Integer sold) {
        this.sold = sold;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    /**
     * Two objects describing the same course differ if any column differs, updateTime included, so
     * a row reloaded after an update no longer equals the copy read before it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OexKpiTrainInfo)) return false;
        OexKpiTrainInfo other = (OexKpiTrainInfo) o;
        // Deferring to the other object's canEqual keeps equality symmetric when a subclass
        // restricts what it accepts.
        if (!other.canEqual(this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$trainId = this.getTrainId();
        Object other$trainId = other.getTrainId();
        if (this$trainId == null ? other$trainId != null : !this$trainId.equals(other$trainId)) return false;
        Object this$supervisor = this.getSupervisor();
        Object other$supervisor = other.getSupervisor();
        if (this$supervisor == null ? other$supervisor != null : !this$supervisor.equals(other$supervisor))
            return false;
        Object this$supervisorId = this.getSupervisorId();
        Object other$supervisorId = other.getSupervisorId();
        if (this$supervisorId == null ? other$supervisorId != null : !this$supervisorId.equals(other$supervisorId))
            return false;
        Object this$participate = this.getParticipate();
        Object other$participate = other.getParticipate();
        if (this$participate == null ? other$participate != null : !this$participate.equals(other$participate))
            return false;
        Object this$complete = this.getComplete();
        Object other$complete = other.getComplete();
        if (this$complete == null ? other$complete != null : !this$complete.equals(other$complete)) return false;
        Object this$completeThenJoin = this.getCompleteThenJoin();
        Object other$completeThenJoin = other.getCompleteThenJoin();
        if (this$completeThenJoin == null ? other$completeThenJoin != null : !this$completeThenJoin.equals(other$completeThenJoin))
            return false;
        Object this$completeBeforeJoin = this.getCompleteBeforeJoin();
        Object other$completeBeforeJoin = other.getCompleteBeforeJoin();
        if (this$completeBeforeJoin == null ? other$completeBeforeJoin != null : !this$completeBeforeJoin.equals(other$completeBeforeJoin))
            return false;
        Object this$completeExcellent = this.getCompleteExcellent();
        Object other$completeExcellent = other.getCompleteExcellent();
        if (this$completeExcellent == null ? other$completeExcellent != null : !this$completeExcellent.equals(other$completeExcellent))
            return false;
        // Rates compare as strings, so only identical text matches; the same number written in a
        // different format counts as different.
        Object this$excellentRate = this.getExcellentRate();
        Object other$excellentRate = other.getExcellentRate();
        if (this$excellentRate == null ? other$excellentRate != null : !this$excellentRate.equals(other$excellentRate))
            return false;
        Object this$employmentRate = this.getEmploymentRate();
        Object other$employmentRate = other.getEmploymentRate();
        if (this$employmentRate == null ? other$employmentRate != null : !this$employmentRate.equals(other$employmentRate))
            return false;
        Object this$createTime = this.getCreateTime();
        Object other$createTime = other.getCreateTime();
        // Date.equals compares millisecond timestamps, so times that differ by a single
        // millisecond make the two objects unequal.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        Object this$deletedId = this.getDeletedId();
        Object other$deletedId = other.getDeletedId();
        if (this$deletedId == null ? other$deletedId != null : !this$deletedId.equals(other$deletedId)) return false;
        Object this$updateTime = this.getUpdateTime();
        Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        Object this$sold = this.getSold();
        Object other$sold = other.getSold();
        if (this$sold == null ? other$sold != null : !this$sold.equals(other$sold)) return false;
        Object this$classId = this.getClassId();
        Object other$classId = other.getClassId();
        if (this$classId == null ? other$classId != null : !this$classId.equals(other$classId)) return false;
        return true;
    }

    /**
     * A subclass that overrides this to accept only its own type stays symmetric with this class's
     * equals.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OexKpiTrainInfo;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each of the sixteen fields in equals order, multiplies by 59 and
        // adds the field's hash, or 43 for null; int overflow wraps silently, which does not
        // matter for hashing.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $trainId = this.getTrainId();
        result = result * PRIME + ($trainId == null ? 43 : $trainId.hashCode());
        Object $supervisor = this.getSupervisor();
        result = result * PRIME + ($supervisor == null ? 43 : $supervisor.hashCode());
        Object $supervisorId = this.getSupervisorId();
        result = result * PRIME + ($supervisorId == null ? 43 : $supervisorId.hashCode());
        Object $participate = this.getParticipate();
        result = result * PRIME + ($participate == null ? 43 : $participate.hashCode());
        Object $complete = this.getComplete();
        result = result * PRIME + ($complete == null ? 43 : $complete.hashCode());
        Object $completeThenJoin = this.getCompleteThenJoin();
        result = result * PRIME + ($completeThenJoin == null ? 43 : $completeThenJoin.hashCode());
        Object $completeBeforeJoin = this.getCompleteBeforeJoin();
        result = result * PRIME + ($completeBeforeJoin == null ? 43 : $completeBeforeJoin.hashCode());
        Object $completeExcellent = this.getCompleteExcellent();
        result = result * PRIME + ($completeExcellent == null ? 43 : $completeExcellent.hashCode());
        Object $excellentRate = this.getExcellentRate();
        result = result * PRIME + ($excellentRate == null ? 43 : $excellentRate.hashCode());
        Object $employmentRate = this.getEmploymentRate();
        result = result * PRIME + ($employmentRate == null ? 43 : $employmentRate.hashCode());
        // A Date's hash comes from its millisecond value, so changing a timestamp through the Date
        // returned by its getter changes this hash.
        Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        Object $deletedId = this.getDeletedId();
        result = result * PRIME + ($deletedId == null ? 43 : $deletedId.hashCode());
        Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        Object $sold = this.getSold();
        result = result * PRIME + ($sold == null ? 43 : $sold.hashCode());
        Object $classId = this.getClassId();
        result = result * PRIME + ($classId == null ? 43 : $classId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null and dates in Date's default toString
        // format, not the JSON pattern.
        return "OexKpiTrainInfo(id=" + this.getId() + ", trainId=" + this.getTrainId() + ", supervisor=" + this.getSupervisor() + ", supervisorId=" + this.getSupervisorId() + ", participate=" + this.getParticipate() + ", complete=" + this.getComplete() + ", completeThenJoin=" + this.getCompleteThenJoin() + ", completeBeforeJoin=" + this.getCompleteBeforeJoin() + ", completeExcellent=" + this.getCompleteExcellent() + ", excellentRate=" + this.getExcellentRate() + ", employmentRate=" + this.getEmploymentRate() + ", createTime=" + this.getCreateTime() + ", deletedId=" + this.getDeletedId() + ", updateTime=" + this.getUpdateTime() + ", sold=" + this.getSold() + ", classId=" + this.getClassId() + ")";
    }
}
