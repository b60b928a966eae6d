/*
 * Holder for one course material: its id, display name, file URL and file type.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 论道课程资料
 */
@Data
public class OnlineTrainMaterialDTO {

    private Long id;

    private String name;

    private String fileUrl;

    private String fileType;
}
