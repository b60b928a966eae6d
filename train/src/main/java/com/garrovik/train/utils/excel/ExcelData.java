package com.garrovik.train.utils.excel;

import lombok.Data;

import java.util.List;

/**
 * 导出excel的数据
 */
@Data
public class ExcelData {

    /**
     * 表名（sheet名）
     */
    private String name;

    /**
     * 表头
     */
    private List<String> titles;

    /**
     * 数据行，每个对象一行
     */
    private List<Object> rows;

    /**
     * 每列取值的属性名，与表头一一对应
     */
    private List<String> colNames;
}
