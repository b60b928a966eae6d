/*
 * Holds a class id and train id pair, with Lombok-generated accessors.
 */
package com.garrovik.train.dto.train;

import lombok.Data;

@Data
public class RelatedCourseDTO {

    private Long classId;
    private Long trainId;
}
