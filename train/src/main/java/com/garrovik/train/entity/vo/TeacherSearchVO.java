package com.garrovik.train.entity.vo;

import lombok.Data;

/**
 * 讲师列表（讲师通讯录、明星讲师、我的关注）信息
 */
@Data
public class TeacherSearchVO {

    /**
     * 讲师id
     */
    private Long teacherId;

    /**
     * 讲师姓名
     */
    private String name;

    /**
     * 头像
     */
    private String fileUrl;

    /**
     * 职位
     */
    private String position;

    /**
     * 是否隐藏
     */
    private Integer isHide;

    /**
     * 是否关注（1已关注 0未关注）
     */
    private Integer isFocus;

    /**
     * 关注数
     */
    private Integer followCount;

    /**
     * 课程数
     */
    private Integer courseCount;

    /**
     * 姓名首字母
     */
    private String firstLetter;
}
