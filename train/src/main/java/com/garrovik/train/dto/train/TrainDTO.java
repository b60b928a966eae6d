/*
 * Carries one training record: its time window, address, head count, publish state, two code
 * strings, type, step, and organisation and supervisor data. It extends the list-request type, and
 * four of the parent's accessor pairs are overridden to read and write fields declared here, so
 * those values live in this class, including when reached through a parent-typed reference.
 * equals, canEqual and hashCode use only the fourteen fields declared here; none of them call the
 * parent's versions, so state held only by the parent never affects equality. Jackson formats both
 * dates with one fixed pattern in GMT+8.
 */
package com.garrovik.train.dto.train;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.garrovik.train.dto.req.TrainListReq;

import java.util.Date;

public class TrainDTO extends TrainListReq {

    /**
     * Fixes the stream version for standard Java serialization, if that is used on this type;
     * changing the number makes previously written streams fail to read back.
     */
    private static final long serialVersionUID = -6734738138406634590L;

    private Long id;

    /**
     * Jackson writes and parses this Date as text in GMT+8, whatever the server's zone; for
     * example, an instant at 00:00:00 UTC is written with hour 08. Incoming text carries no zone
     * and is read as GMT+8. Milliseconds are dropped on output.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTrainTime;

    /**
     * Uses the same pattern and zone as the start time, so both ends of the window round-trip the
     * same way.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTrainTime;

    private String trainAddress;

    private Integer studentsNum;

    /**
     * Stored here instead of in the parent; see the overriding accessors below.
     */
    private Integer publishState;

    private String trainOrcode;

    /**
     * Kept apart from trainOrcode; equals and hashCode compare both strings separately.
     */
    private String signOutTrainOrcode;

    private String typeId;

    private Integer step;

    /**
     * The number and the name of the organisation are separate fields that are not kept in sync;
     * equals compares both, so two objects with the same orgNo but different orgName are unequal.
     */
    private String orgNo;

    /**
     * Like the organisation fields, the supervisor's id and name are held and compared
     * independently.
     */
    private Long supervisorId;

    private String orgName;

    private String supervisorName;

    public Long getId() {
        return id;
    }

    public Date getStartTrainTime() {
        return startTrainTime;
    }

    public Date getEndTrainTime() {
        return endTrainTime;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public Integer getStudentsNum() {
        return studentsNum;
    }

    /**
     * Overrides the parent getter, so callers using a TrainListReq reference also read this
     * class's field rather than whatever the parent version returns.
     */
    @Override
    public Integer getPublishState() {
        return publishState;
    }

    public String getTrainOrcode() {
        return trainOrcode;
    }

    public String getSignOutTrainOrcode() {
        return signOutTrainOrcode;
    }

    public String getTypeId() {
        return typeId;
    }

    public Integer getStep() {
        return step;
    }

    /**
     * Same override pattern as getPublishState; the matching setter is overridden as well, so
     * reads and writes stay on one field.
     */
    @Override
    public String getOrgNo() {
        return orgNo;
    }

    @Override
    public Long getSupervisorId() {
        return supervisorId;
    }

    public String getOrgName() {
        return orgName;
    }

    @Override
    public String getSupervisorName() {
        return supervisorName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartTrainTime(Date startTrainTime) {
        this.startTrainTime = startTrainTime;
    }

    public void setEndTrainTime(Date endTrainTime) {
        this.endTrainTime = endTrainTime;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public void setStudentsNum(Integer studentsNum) {
        this.studentsNum = studentsNum;
    }

    /**
     * Writes only this class's field; the parent's setter is not called, so any state it would
     * have touched is left unchanged.
     */
    @Override
    public void setPublishState(Integer publishState) {
        this.publishState = publishState;
    }

    public void setTrainOrcode(String trainOrcode) {
        this.trainOrcode = trainOrcode;
    }

    public void setSignOutTrainOrcode(String signOutTrainOrcode) {
        this.signOutTrainOrcode = signOutTrainOrcode;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    @Override
    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    @Override
    public void setSupervisorId(Long supervisorId) {
        this.supervisorId = supervisorId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    /**
     * Compares the fourteen fields declared here in order and returns false at the first mismatch.
     * Each field goes through a null-safe check: two nulls are equal, and null against a value is
     * unequal. Date fields match only when their millisecond instants are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TrainDTO)) return false;
        final TrainDTO other = (TrainDTO) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // to narrow equality is never reported equal to a plain TrainDTO. This keeps the relation
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$startTrainTime = this.getStartTrainTime();
        final Object other$startTrainTime = other.getStartTrainTime();
        if (this$startTrainTime == null ? other$startTrainTime != null : !this$startTrainTime.equals(other$startTrainTime))
            return false;
        final Object this$endTrainTime = this.getEndTrainTime();
        final Object other$endTrainTime = other.getEndTrainTime();
        if (this$endTrainTime == null ? other$endTrainTime != null : !this$endTrainTime.equals(other$endTrainTime))
            return false;
        final Object this$trainAddress = this.getTrainAddress();
        final Object other$trainAddress = other.getTrainAddress();
        if (this$trainAddress == null ? other$trainAddress != null : !this$trainAddress.equals(other$trainAddress))
            return false;
        final Object this$studentsNum = this.getStudentsNum();
        final Object other$studentsNum = other.getStudentsNum();
        if (this$studentsNum == null ? other$studentsNum != null : !this$studentsNum.equals(other$studentsNum))
            return false;
        final Object this$publishState = this.getPublishState();
        final Object other$publishState = other.getPublishState();
        if (this$publishState == null ? other$publishState != null : !this$publishState.equals(other$publishState))
            return false;
        final Object this$trainOrcode = this.getTrainOrcode();
        final Object other$trainOrcode = other.getTrainOrcode();
        if (this$trainOrcode == null ? other$trainOrcode != null : !this$trainOrcode.equals(other$trainOrcode))
            return false;
        final Object this$signOutTrainOrcode = this.getSignOutTrainOrcode();
        final Object other$signOutTrainOrcode = other.getSignOutTrainOrcode();
        if (this$signOutTrainOrcode == null ? other$signOutTrainOrcode != null : !this$signOutTrainOrcode.equals(other$signOutTrainOrcode))
            return false;
        final Object this$typeId = this.getTypeId();
        final Object other$typeId = other.getTypeId();
        if (this$typeId == null ? other$typeId != null : !this$typeId.equals(other$typeId)) return false;
        final Object this$step = this.getStep();
        final Object other$step = other.getStep();
        if (this$step == null ? other$step != null : !this$step.equals(other$step)) return false;
        final Object this$orgNo = this.getOrgNo();
        final Object other$orgNo = other.getOrgNo();
        if (this$orgNo == null ? other$orgNo != null : !this$orgNo.equals(other$orgNo)) return false;
        final Object this$supervisorId = this.getSupervisorId();
        final Object other$supervisorId = other.getSupervisorId();
        if (this$supervisorId == null ? other$supervisorId != null : !this$supervisorId.equals(other$supervisorId))
            return false;
        final Object this$orgName = this.getOrgName();
        final Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) return false;
        final Object this$supervisorName = this.getSupervisorName();
        final Object other$supervisorName = other.getSupervisorName();
        if (this$supervisorName == null ? other$supervisorName != null : !this$supervisorName.equals(other$supervisorName))
            return false;
        // Reached only when every field matched, or when both sides were null.
        return true;
    }

    /**
     * Subclasses that add their own fields can override this to return false for objects that are
     * not of their type.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof TrainDTO;
    }

    /**
     * Reads the same fields as equals, so equal objects always get the same hash. Each step
     * multiplies the running value by 59 and adds the field's hash, or 43 for null. With all
     * fields null it starts at 1, then goes to 1*59+43=102, then to 102*59+43=6061, and so on;
     * overflow wraps silently within int.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $startTrainTime = this.getStartTrainTime();
        result = result * PRIME + ($startTrainTime == null ? 43 : $startTrainTime.hashCode());
        final Object $endTrainTime = this.getEndTrainTime();
        result = result * PRIME + ($endTrainTime == null ? 43 : $endTrainTime.hashCode());
        final Object $trainAddress = this.getTrainAddress();
        result = result * PRIME + ($trainAddress == null ? 43 : $trainAddress.hashCode());
        final Object $studentsNum = this.getStudentsNum();
        result = result * PRIME + ($studentsNum == null ? 43 : $studentsNum.hashCode());
        final Object $publishState = this.getPublishState();
        result = result * PRIME + ($publishState == null ? 43 : $publishState.hashCode());
        final Object $trainOrcode = this.getTrainOrcode();
        result = result * PRIME + ($trainOrcode == null ? 43 : $trainOrcode.hashCode());
        final Object $signOutTrainOrcode = this.getSignOutTrainOrcode();
        result = result * PRIME + ($signOutTrainOrcode == null ? 43 : $signOutTrainOrcode.hashCode());
        final Object $typeId = this.getTypeId();
        result = result * PRIME + ($typeId == null ? 43 : $typeId.hashCode());
        final Object $step = this.getStep();
        result = result * PRIME + ($step == null ? 43 : $step.hashCode());
        final Object $orgNo = this.getOrgNo();
        result = result * PRIME + ($orgNo == null ? 43 : $orgNo.hashCode());
        final Object $supervisorId = this.getSupervisorId();
        result = result * PRIME + ($supervisorId == null ? 43 : $supervisorId.hashCode());
        final Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        final Object $supervisorName = this.getSupervisorName();
        result = result * PRIME + ($supervisorName == null ? 43 : $supervisorName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields declared here but no parent-only state. Dates appear in
        // Date.toString form in the JVM default zone, not in the JSON pattern, so the text can
        // differ from what Jackson emits for the same object.
        return "TrainDTO(id=" + this.getId() + ", startTrainTime=" + this.getStartTrainTime() + ", endTrainTime=" + this.getEndTrainTime() + ", trainAddress=" + this.getTrainAddress() + ", studentsNum=" + this.getStudentsNum() + ", publishState=" + this.getPublishState() + ", trainOrcode=" + this.getTrainOrcode() + ", signOutTrainOrcode=" + this.getSignOutTrainOrcode() + ", typeId=" + this.getTypeId() + ", step=" + this.getStep() + ", orgNo=" + this.getOrgNo() + ", supervisorId=" + this.getSupervisorId() + ", orgName=" + this.getOrgName() + ", supervisorName=" + this.getSupervisorName() + ")";
    }
}
