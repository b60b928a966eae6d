/*
 * Maps one row of the oex_homework_stu_check_mapping table to a MyBatis-Plus entity, with a
 * database-generated id and each field tied to a named column by its annotation. Besides plain
 * getters and setters, it defines value equality. equals, hashCode and toString all read every
 * field through the getters in the same order, id included. The canEqual hook keeps equality
 * symmetric if a subclass narrows what it will equal. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.garrovik.train.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

@TableName("oex_homework_stu_check_mapping")
public class OexHomeworkStuCheckMapping implements Serializable {

    /**
     * Keeping this number fixed lets a serialized copy still deserialize after the class is
     * rebuilt; changing it makes previously serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4905703726245121303L;
    /**
     * IdType.AUTO leaves the key to the database, so id is null on a newly built object until it
     * is set. Because equals and hashCode read id, the object's hash changes at that point, so it
     * should not sit in a hash-based collection across that change.
     */
    @TableId(value = "id", type =  IdType.AUTO)
    private Long id;

    /**
     * Every field names its column explicitly, so a Java field can be renamed without changing the
     * column it maps to.
     */
    @TableField("check_id")
    private Long checkId;

    @TableField("content_id")
    private Long contentId;

    @TableField("submit_content")
    private String submitContent;

    @TableField("file_url")
    private String fileUrl;

    @TableField("homework_content")
    private String homeworkContent;
    /**
     * 该作业实际的提交方式  0否 1是
     */
    @TableField("way")
    private Integer way;

    public Long getId() {
        return id;
    }

    public Long getCheckId() {
        return checkId;
    }

    public Long getContentId() {
        return contentId;
    }

    public String getSubmitContent() {
        return submitContent;
    }
    public String getFileUrl() {
        return fileUrl;
    }

    public String getHomeworkContent() {
        return homeworkContent;
    }

    public Integer getWay() {
        return way;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCheckId(Long checkId) {
        this.checkId = checkId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setSubmitContent(String submitContent) {
        this.submitContent = submitContent;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHomeworkContent(String homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public void setWay(Integer way) {
        this.way = way;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference matches at once; a null or foreign-typed argument fails the
        // instanceof test, so equals(null) returns false.
        if (o == this) return true;
        if (!(o instanceof OexHomeworkStuCheckMapping)) return false;
        OexHomeworkStuCheckMapping other = (OexHomeworkStuCheckMapping) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to reject this type makes both a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        // Each field is compared null-safely: two nulls match, a null against a value does not,
        // and otherwise the value's own equals decides; the first mismatch returns false.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$checkId = this.getCheckId();
        Object other$checkId = other.getCheckId();
        if (this$checkId == null ? other$checkId != null : !this$checkId.equals(other$checkId)) return false;
        Object this$contentId = this.getContentId();
        Object other$contentId = other.getContentId();
        if (this$contentId == null ? other$contentId != null : !this$contentId.equals(other$contentId)) return false;
        Object this$submitContent = this.getSubmitContent();
        Object other$submitContent = other.getSubmitContent();
        if (this$submitContent == null ? other$submitContent != null : !this$submitContent.equals(other$submitContent))
            return false;
        Object this$fileUrl = this.getFileUrl();
        Object other$fileUrl = other.getFileUrl();
        if (this$fileUrl == null ? other$fileUrl != null : !this$fileUrl.equals(other$fileUrl)) return false;
        Object this$homeworkContent = this.getHomeworkContent();
        Object other$homeworkContent = other.getHomeworkContent();
        if (this$homeworkContent == null ? other$homeworkContent != null : !this$homeworkContent.equals(other$homeworkContent))
            return false;
        Object this$way = this.getWay();
        Object other$way = other.getWay();
        if (this$way == null ? other$way != null : !this$way.equals(other$way)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OexHomeworkStuCheckMapping;
    }

    @Override
    public int hashCode() {
        // Folds each field into the result as result*59 plus the field's hash, with 43 used for a
        // null field, in the same field order equals uses, so equal objects get equal hashes.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $checkId = this.getCheckId();
        result = result * PRIME + ($checkId == null ? 43 : $checkId.hashCode());
        Object $contentId = this.getContentId();
        result = result * PRIME + ($contentId == null ? 43 : $contentId.hashCode());
        Object $submitContent = this.getSubmitContent();
        result = result * PRIME + ($submitContent == null ? 43 : $submitContent.hashCode());
        Object $fileUrl = this.getFileUrl();
        result = result * PRIME + ($fileUrl == null ? 43 : $fileUrl.hashCode());
        Object $homeworkContent = this.getHomeworkContent();
        result = result * PRIME + ($homeworkContent == null ? 43 : $homeworkContent.hashCode());
        Object $way = this.getWay();
        result = result * PRIME + ($way == null ? 43 : $way.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in full, both free-text contents included, so the string can be long.
        return "OexHomeworkStuCheckMapping(id=" + this.getId() + ", checkId=" + this.getCheckId() + ", contentId=" + this.getContentId() + ", submitContent=" + this.getSubmitContent() + ", fileUrl=" + this.getFileUrl() + ", homeworkContent=" + this.getHomeworkContent() + ", way=" + this.getWay() + ")";
    }
}
