/*
 * Plain pairing of an online course id with a category id that carries no MyBatis-Plus annotations
 * of its own. Equality and hash depend only on the two ids, so a set of these objects holds each
 * pairing once.
 */
package com.garrovik.train.entity;

/**
 * 在线课程类型中间表
 */
public class OexOnlineTrainType {

    /**
     * 在线课程Id
     */
    private Long onlineTrainId;

    /**
     * 分类id
     */
    private Long typeId;

    public Long getOnlineTrainId() {
        return onlineTrainId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setOnlineTrainId(Long onlineTrainId) {
        this.onlineTrainId = onlineTrainId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OexOnlineTrainType)) return false;
        OexOnlineTrainType other = (OexOnlineTrainType) o;
        // Delegating to the other side's canEqual keeps equality symmetric with subclasses.
        if (!other.canEqual(this)) return false;
        Object this$onlineTrainId = this.getOnlineTrainId();
        Object other$onlineTrainId = other.getOnlineTrainId();
        if (this$onlineTrainId == null ? other$onlineTrainId != null : !this$onlineTrainId.equals(other$onlineTrainId))
            return false;
        Object this$typeId = this.getTypeId();
        Object other$typeId = other.getTypeId();
        if (this$typeId == null ? other$typeId != null : !this$typeId.equals(other$typeId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OexOnlineTrainType;
    }

    @Override
    public int hashCode() {
        // With onlineTrainId 1 and typeId 2, the Long hashes are 1 and 2, giving 1*59+1 = 60 and
        // then 60*59+2 = 3542; with both ids null the steps give 102 and then 6061.
        final int PRIME = 59;
        int result = 1;
        Object $onlineTrainId = this.getOnlineTrainId();
        result = result * PRIME + ($onlineTrainId == null ? 43 : $onlineTrainId.hashCode());
        Object $typeId = this.getTypeId();
        result = result * PRIME + ($typeId == null ? 43 : $typeId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OexOnlineTrainType(onlineTrainId=" + this.getOnlineTrainId() + ", typeId=" + this.getTypeId() + ")";
    }
}
