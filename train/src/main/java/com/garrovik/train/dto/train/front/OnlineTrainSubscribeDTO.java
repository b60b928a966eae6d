/*
 * Pairs a user id with an online train id as a mutable bean. Equality and hashing depend on both
 * values, so an instance used as a map key or set member must not be changed after it is inserted.
 */
package com.garrovik.train.dto.train.front;

public class OnlineTrainSubscribeDTO {
    private String userId;

    private Long onlineTrainId;

    public String getUserId() {
        return userId;
    }

    public Long getOnlineTrainId() {
        return onlineTrainId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnlineTrainId(Long onlineTrainId) {
        this.onlineTrainId = onlineTrainId;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof OnlineTrainSubscribeDTO))
            return false;
        OnlineTrainSubscribeDTO other = (OnlineTrainSubscribeDTO)o;
        if (!other.canEqual(this))
            return false;
        Object this$userId = getUserId(), other$userId = other.getUserId();
        if ((this$userId == null) ? (other$userId != null) : !this$userId.equals(other$userId))
            return false;
        // The train id is compared with Long.equals, so two separately boxed Longs with the same
        // value match even where == on them would be false.
        Object this$onlineTrainId = getOnlineTrainId(), other$onlineTrainId = other.getOnlineTrainId();
        return !((this$onlineTrainId == null) ? (other$onlineTrainId != null) : !this$onlineTrainId.equals(other$onlineTrainId));
    }

    protected boolean canEqual(Object other) {
        return other instanceof OnlineTrainSubscribeDTO;
    }

    /**
     * With both userId and onlineTrainId null, the hash is (1*59+43)*59+43 = 6061; each non-null
     * field replaces its 43 with its own hashCode.
     */
    public int hashCode() {
        int PRIME = 59, result = 1;
        Object $userId = getUserId();
        result = result * 59 + (($userId == null) ? 43 : $userId.hashCode());
        Object $onlineTrainId = getOnlineTrainId();
        return result * 59 + (($onlineTrainId == null) ? 43 : $onlineTrainId.hashCode());
    }

    public String toString() {
        return "OnlineTrainSubscribeDTO(userId=" + getUserId() + ", onlineTrainId=" + getOnlineTrainId() + ")";
    }
}
