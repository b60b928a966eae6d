/*
 * Splits sign-in records into attended and absent lists.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

@Data
public class TrainAttendanceInfo {
    private List<TrainSignInfo> attendance;//出勤
    private List<TrainSignInfo> absence;//缺席
}
