/*
 * Holds one examId and a list of group ids, so a single request covers several groups; Lombok
 * @Data generates the accessors.
 */
package com.garrovik.train.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 按用户组绑定考试学员
 */
@Data
public class ExamGroupReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 考试id
     */
    private Long examId;
    /**
     * 用户组id集合
     */
    private List<Long> groupId;
}
