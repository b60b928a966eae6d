/*
 * Request carrying a student number and class id, with Lombok-generated accessors.
 */
package com.garrovik.train.dto.req;

import lombok.Data;

@Data
public class CommentListReq {
    private String studentNum;

    private Long classId;
}
