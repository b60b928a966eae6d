/*
 * Maps a row of oex_part_ratio: two Integer weights and a Double ratio for one department, year
 * and quarter. The class only holds these values. It does not compute ratio from attendance and
 * parttime or check year and quarter ranges, so callers must keep them consistent. Equality, hash
 * and toString use all seven fields, the generated id included, and the fixed serialVersionUID
 * keeps serialized copies loadable across rebuilds.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

@TableName("oex_part_ratio")
public class OexPartRatio implements Serializable {

    private static final long serialVersionUID = 2982192841665136537L;
    /**
     * The database generates the key, and id is null on a new object until it is set. Because
     * equals reads id, a copy with a null id never equals one whose id is set.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 出勤值计算比例
     */
    @TableField("attendance")
    private Integer attendance;

    /**
     * 兼岗值计算比例
     */
    @TableField("parttime")
    private Integer parttime;

    /**
     * 部门
     */
    @TableField("org_no")
    private String orgNo;

    /**
     * 年份
     */
    @TableField("year")
    private Integer year;

    /**
     * 季度
     */
    @TableField("quarter")
    private Integer quarter;

    /**
     * 出勤值和兼岗值的比值
     */
    @TableField("ratio")
    private Double ratio;

    public Long getId() {
        return id;
    }

    public Integer getAttendance() {
        return attendance;
    }

    public Integer getParttime() {
        return parttime;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getQuarter() {
        return quarter;
    }

    /**
     * Returns the stored Double as given. Attendance 60 and parttime 40 would yield 1.5 here only
     * if a caller computed and set it, since nothing in this class derives it.
     */
    public Double getRatio() {
        return ratio;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAttendance(Integer attendance) {
        this.attendance = attendance;
    }

    public void setParttime(Integer parttime) {
        this.parttime = parttime;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Any Integer is accepted, including null, zero or values above 4.
     */
    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OexPartRatio)) return false;
        OexPartRatio other = (OexPartRatio) o;
        if (!other.canEqual(this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$attendance = this.getAttendance();
        Object other$attendance = other.getAttendance();
        if (this$attendance == null ? other$attendance != null : !this$attendance.equals(other$attendance))
            return false;
        Object this$parttime = this.getParttime();
        Object other$parttime = other.getParttime();
        if (this$parttime == null ? other$parttime != null : !this$parttime.equals(other$parttime)) return false;
        Object this$orgNo = this.getOrgNo();
        Object other$orgNo = other.getOrgNo();
        if (this$orgNo == null ? other$orgNo != null : !this$orgNo.equals(other$orgNo)) return false;
        Object this$year = this.getYear();
        Object other$year = other.getYear();
        if (this$year == null ? other$year != null : !this$year.equals(other$year)) return false;
        Object this$quarter = this.getQuarter();
        Object other$quarter = other.getQuarter();
        if (this$quarter == null ? other$quarter != null : !this$quarter.equals(other$quarter)) return false;
        Object this$ratio = this.getRatio();
        Object other$ratio = other.getRatio();
        // Double.equals compares bit patterns, so two NaN ratios count as equal while 0.0 and -0.0
        // do not, unlike the == operator.
        if (this$ratio == null ? other$ratio != null : !this$ratio.equals(other$ratio)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OexPartRatio;
    }

    @Override
    public int hashCode() {
        // Folds fields in equals order as result*59 plus each field's hash, 43 for null; a Double
        // hashes from its bits, which agrees with the equals rule for ratio.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $attendance = this.getAttendance();
        result = result * PRIME + ($attendance == null ? 43 : $attendance.hashCode());
        Object $parttime = this.getParttime();
        result = result * PRIME + ($parttime == null ? 43 : $parttime.hashCode());
        Object $orgNo = this.getOrgNo();
        result = result * PRIME + ($orgNo == null ? 43 : $orgNo.hashCode());
        Object $year = this.getYear();
        result = result * PRIME + ($year == null ? 43 : $year.hashCode());
        Object $quarter = this.getQuarter();
        result = result * PRIME + ($quarter == null ? 43 : $quarter.hashCode());
        Object $ratio = this.getRatio();
        result = result * PRIME + ($ratio == null ? 43 : $ratio.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all seven fields, printing null ones as the word null.
        return "OexPartRatio(id=" + this.getId() + ", attendance=" + this.getAttendance() + ", parttime=" + this.getParttime() + ", orgNo=" + this.getOrgNo() + ", year=" + this.getYear() + ", quarter=" + this.getQuarter() + ", ratio=" + this.getRatio() + ")";
    }
}
