package com.garrovik.train.dto.train;

import lombok.Data;

/**
 * <p>Title: SignNumParNumDTO</p>
 **/
@Data
public class SignNumParNumDTO {

    /**
     * 课程参与人数
     */
    private Integer parNum;

    /**
     * 签到人数
     */
    private Integer signNum;

    /**
     * 课程id
     */
    private Long id;
}
