/*
 * Minimal teacher view holding an id, a name and a photo for display.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 授课讲师
 */
@Data
public class TeacherInfoDTO {

    private Long id;

    private String name;

    private String photo;//头像
}
