/*
 * Front-end row for one hot course entry. It carries its own id, the linked onlineTrainId, the
 * title, the cover URL and orderNum.
 */
package com.garrovik.train.dto.train.front;

import lombok.Data;

/**
 * 前台 热门论道课程
 */
@Data
public class FrontOnlineTrainHotDTO {

    private Long id;

    private Long onlineTrainId;

    private String title;

    private String coverUrl;//封面

    private Long orderNum;
}
