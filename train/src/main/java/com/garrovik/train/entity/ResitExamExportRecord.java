/*
 * Row of resit exam export data; every field, scores included, is a String.
 */
package com.garrovik.train.entity;

import lombok.Data;

@Data
public class ResitExamExportRecord {
    private String name;
    private String brokerCode;
    private String submitPaper;
    private String firstScore;
    private String resitScore;
    private String isPass;
}
