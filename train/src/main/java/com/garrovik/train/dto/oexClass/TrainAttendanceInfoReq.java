/*
 * Request body that names a class and a training by their ids.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

@Data
public class TrainAttendanceInfoReq {
    private Long classId;//培训班id
    private Long trainId;//训练id
}
