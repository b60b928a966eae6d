package com.garrovik.train.dto.oexClass;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 培训类型（ClassStateEnum 的一项）
 */
@Data
@AllArgsConstructor
public class ClassState {
    /**
     * 类型id
     */
    private Long id;
    /**
     * 类型名称
     */
    private String name;
}
