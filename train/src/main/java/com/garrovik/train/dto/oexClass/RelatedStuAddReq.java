/*
 * Groups one class id with lists of student numbers and group ids.
 */
package com.garrovik.train.dto.oexClass;

import lombok.Data;

import java.util.List;

@Data
public class RelatedStuAddReq {

    private Long classId;

    private List<String> studentNum;

    private List<Long> groupId;
}
