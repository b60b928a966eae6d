/*
 * Homework list with ended and not-ended counts, which are set separately rather than derived from
 * the list.
 */
package com.garrovik.train.entity.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ClassHomeworkVO implements Serializable {

    private static final long serialVersionUID = 4776940779686740743L;

    private List<HomeworkVO> homeworkList;
    private Integer endCount;
    private Integer notEndCount;
}
