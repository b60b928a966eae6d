/*
 * EasyExcel write converter for a 0/1 flag column. The mapping is written inline rather than
 * through an enum, and the result is written as a text cell.
 */
package com.garrovik.train.dto.train.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

/**
 * 导出: 1是/0否
 */
public class YesNoConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * 空值或未知值输出空单元格
     */
    @Override
    public WriteCellData<?> convertToExcelData(Integer value, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) {
        // Traced: 1 gives 是, 0 gives 否, and null or any other number, such as 2, gives null. The
        // null test must come first, because value == 1 unboxes the Integer.
        String text = value == null ? null : (value == 1 ? "是" : (value == 0 ? "否" : null));
        return new WriteCellData<>(text == null ? "" : text);
    }
}
