/*
 * Request setting one student's finish state within a class; Lombok supplies accessors.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

@Data
public class PassStuReq {

    //学生编号
    private String studentNum;

    //班级id
    private Long classId;

    //0不通过 1通过
    private Integer finishState;

}
