/*
 * Groups StudyReportDetail entries into two lists, newRecruits and transitionalTraining, with
 * Lombok-generated accessors.
 */
package com.garrovik.train.dto.oexClass;

import java.util.List;

import lombok.Data;

@Data
public class StudyReport {
    private List<StudyReportDetail> newRecruits;
    private List<StudyReportDetail> transitionalTraining;
}
