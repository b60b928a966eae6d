/*
 * Carries two user ids, a target and a resource, as a mutable bean. Both are plain strings with no
 * checks, and equals, hashCode and toString all go through the getters.
 */
package com.garrovik.train.dto.train.front;

public class TargetUserData {

    private String target_user_id;
    private String resource_user_id;
    public String getTarget_user_id(){
        return target_user_id;
    }

    public String getResource_user_id(){
        return resource_user_id;
    }

    public void setTarget_user_id(String target_user_id){
        this.target_user_id=target_user_id;
    }

    public void setResource_user_id(String resource_user_id){
        this.resource_user_id=resource_user_id;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TargetUserData))
            return false;
        TargetUserData other = (TargetUserData)o;
        if (!other.canEqual(this))
            return false;
        // Target ids are compared first, so a mismatch there returns false without reading the
        // resource ids; two null ids count as equal.
        Object this$target_user_id = getTarget_user_id(), other$target_user_id = other.getTarget_user_id();
        if ((this$target_user_id == null) ? (other$target_user_id != null) : !this$target_user_id.equals(other$target_user_id))
            return false;
        Object this$resource_user_id = getResource_user_id(), other$resource_user_id = other.getResource_user_id();
        return !((this$resource_user_id == null) ? (other$resource_user_id != null) : !this$resource_user_id.equals(other$resource_user_id));
    }

    protected boolean canEqual(Object other) {
        return other instanceof TargetUserData;
    }

    /**
     * Order matters: the first field's hash is multiplied by 59 before the second is added, so
     * swapping the two ids generally changes the result.
     */
    public int hashCode() {
        int PRIME = 59, result = 1;
        Object $target_user_id = getTarget_user_id();
        result = result * 59 + (($target_user_id == null) ? 43 : $target_user_id.hashCode());
        Object $resource_user_id = getResource_user_id();
        return result * 59 + (($resource_user_id == null) ? 43 : $resource_user_id.hashCode());
    }

    /**
     * Null fields print as the word null, for example TargetUserData(target_user_id=null,
     * resource_user_id=null).
     */
    public String toString() {
        return "TargetUserData(target_user_id=" + getTarget_user_id() + ", resource_user_id=" + getResource_user_id() + ")";
    }
}
