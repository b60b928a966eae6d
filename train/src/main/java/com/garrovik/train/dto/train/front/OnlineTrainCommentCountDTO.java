/*
 * Bundles a comment count with a list of OnlineTrainCommentDTO entries. The count is a separate
 * field: nothing here sets it from the list size, so callers must keep the two consistent
 * themselves. Equality, hashing and the text form cover both fields.
 */
package com.garrovik.train.dto.train.front;

import java.util.List;

public class OnlineTrainCommentCountDTO {
    private Integer commentCount;

    private List<OnlineTrainCommentDTO> commentDTO;

    public Integer getCommentCount(){
        return commentCount;
    }

    public List<OnlineTrainCommentDTO> getCommentDTO(){
        return commentDTO;
    }

    public void setCommentCount(Integer commentCount){
        this.commentCount=commentCount;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getCommentDTO and also change the results of equals and hashCode.
     */
    public void setCommentDTO(List<OnlineTrainCommentDTO> commentDTO){
        this.commentDTO=commentDTO;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof OnlineTrainCommentCountDTO))
            return false;
        OnlineTrainCommentCountDTO other = (OnlineTrainCommentCountDTO)o;
        if (!other.canEqual(this))
            return false;
        Object this$commentCount = getCommentCount(), other$commentCount = other.getCommentCount();
        if ((this$commentCount == null) ? (other$commentCount != null) : !this$commentCount.equals(other$commentCount))
            return false;
        // Compares the lists with List.equals, which for standard lists means the same elements in
        // the same order; a null list equals only another null list.
        Object this$commentDTO = getCommentDTO(), other$commentDTO = other.getCommentDTO();
        return !((this$commentDTO == null) ? (other$commentDTO != null) : !this$commentDTO.equals(other$commentDTO));
    }

    protected boolean canEqual(Object other) {
        return other instanceof OnlineTrainCommentCountDTO;
    }

    public int hashCode() {
        int PRIME = 59, result = 1;
        Object $commentCount = getCommentCount();
        result = result * 59 + (($commentCount == null) ? 43 : $commentCount.hashCode());
        Object $commentDTO = getCommentDTO();
        return result * 59 + (($commentDTO == null) ? 43 : $commentDTO.hashCode());
    }

    public String toString() {
        return "OnlineTrainCommentCountDTO(commentCount=" + getCommentCount() + ", commentDTO=" + getCommentDTO() + ")";
    }
}
