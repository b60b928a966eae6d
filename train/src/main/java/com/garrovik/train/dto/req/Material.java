package com.garrovik.train.dto.req;

import lombok.Data;

/**
 * 线上培训资料(只需资料id)
 */
@Data
public class Material {
    // 资料id
    private Long id;
}
