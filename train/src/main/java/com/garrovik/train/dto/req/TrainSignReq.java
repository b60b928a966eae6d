/*
 * Request body for signing in to or out of a training, carrying user, training and location
 * fields; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.garrovik.train.dto.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TrainSignReq {
    @ApiModelProperty(value = "培训id")
    private Long trainId;

    @ApiModelProperty(value = "当前用户号码")
    private String phone;

    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "经度")
    private String longitude;

    @ApiModelProperty(value = "纬度")
    private String latitude;

    @ApiModelProperty(value = "详细地址")
    private String signAddressDetail;

    /**
     * Sign-out location fields, kept apart from the sign-in longitude, latitude and address above;
     * all coordinates are plain strings.
     */
    @ApiModelProperty(value = "经度")
    private String signoutLongitude;

    @ApiModelProperty(value = "纬度")
    private String signoutLatitude;

    @ApiModelProperty(value = "详细地址")
    private String signoutAddressDetail;
}
