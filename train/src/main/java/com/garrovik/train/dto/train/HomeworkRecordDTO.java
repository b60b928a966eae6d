package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * 新增作业提交记录
 */
@Data
public class HomeworkRecordDTO {

    /**学员手机号*/
    private String mobile;

    /**作业ID*/
    private Long homeworkId;

    /**状态 0保存 1提交*/
    private Integer status;

    /**附件地址*/
    private String fileUrl;

    /**提交内容*/
    private String submitContent;

    /**创建人*/
    private String createBy;
}
