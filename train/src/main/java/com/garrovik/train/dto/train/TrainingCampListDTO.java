package com.garrovik.train.dto.train;

import com.garrovik.train.dto.oexClass.ClassCampDTO;
import lombok.Data;

import java.util.List;

/**
 * 用户的训练营：所参加培训按培训类型归集，以及作为学员、班主任或讲师所在的培训班
 */
@Data
public class TrainingCampListDTO {

    /**
     * 培训（按培训类型）
     */
    private List<TrainingCampDTO> trainCamps;

    /**
     * 培训班（不重复）
     */
    private List<ClassCampDTO> classCamps;
}
