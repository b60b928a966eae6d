/*
 * Carries a class, train and homework id together; each Long stays null until set.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class DeleteRelatedTrainReq {

    private Long classId;

    private Long trainId;

    private Long homeworkId;
}
